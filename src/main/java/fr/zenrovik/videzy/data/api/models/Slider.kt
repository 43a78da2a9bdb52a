/*
 * Groups a list of FicheCard items under a string id and title.
 */
package fr.zenrovik.videzy.data.api.models

data class Slider(val id: String, val title: String, val items: List<FicheCard>)
