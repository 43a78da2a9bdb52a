package fr.zenrovik.videzy.ui.tv.presenters

/** Données d'une tuile de menu. */
data class MenuEntry(
    val id: String,
    val label: String,
    val dossier: String?
)
