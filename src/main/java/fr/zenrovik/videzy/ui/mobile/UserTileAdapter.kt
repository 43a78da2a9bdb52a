/*
 * Binds a fixed list of user rows to tiles that show a coloured status bar, a rights label, the
 * last connection and the last watched title. onCreateViewHolder inflates a tile, bind fills it
 * from one row, and a tap passes that row to the caller's onClick.
 */
package fr.zenrovik.videzy.ui.mobile

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import fr.zenrovik.videzy.R
import fr.zenrovik.videzy.data.api.models.UserRow

/**
 * Adapter des tuiles utilisateurs (écran users mobile).
 */
class UserTileAdapter(
    private val users: List<UserRow>,
    private val onClick: (UserRow) -> Unit
) : RecyclerView.Adapter<UserTileAdapter.ViewHolder>() {

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val viewStatus: View = view.findViewById(R.id.viewStatus)
        private val tvPseudo: TextView = view.findViewById(R.id.tvUserPseudo)
        private val tvMail: TextView = view.findViewById(R.id.tvUserMail)
        private val tvDroits: TextView = view.findViewById(R.id.tvUserDroits)
        private val tvLastConnect: TextView = view.findViewById(R.id.tvUserLastConnect)
        private val tvLastVideo: TextView = view.findViewById(R.id.tvLastVideo)

        fun bind(user: UserRow) {
            tvPseudo.text = user.pseudo
            tvMail.text = user.mail

            // Droits + couleur
            val droitsColor = when (user.droits) {
                1 -> 0xFFF44336.toInt()  // Admin - Rouge
                2 -> 0xFFFF9800.toInt()  // Modo - Orange
                else -> Color.WHITE
            }
            // Ban is checked first, so a banned admin gets a gray bar while the label beside it
            // stays red.
            val statusColor = when {
                user.ban == 1 -> Color.GRAY       // Banni - Gris
                user.actif != 1 -> Color.DKGRAY     // Inactif - Gris fonce
                else -> droitsColor
            }
            viewStatus.setBackgroundColor(statusColor)
            tvDroits.text = when (user.droits) {
                1 -> "ADMIN"
                2 -> "MODO"
                else -> "USER"
            }
            tvDroits.setTextColor(droitsColor)

            // Dernière connexion
            tvLastConnect.text = if (user.lastConnect != null) "Vu le ${user.lastConnect}" else "Jamais connecte"

            // Dernier visionnage
            if (user.lastVideo != null) {
                // Both branches set visibility because holders are reused, so a tile hidden for an
                // earlier row would otherwise stay hidden.
                tvLastVideo.text = user.lastVideo.nomTmdb
                tvLastVideo.visibility = View.VISIBLE
            } else {
                tvLastVideo.visibility = View.GONE
            }

            // This is set again on every bind so that the listener captures the row shown now.
            itemView.setOnClickListener { onClick(user) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Passing parent with attachToRoot false gives the tile the right layout params and leaves
        // attaching it to the RecyclerView.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_user_tile, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(users[position])

    override fun getItemCount() = users.size
}
