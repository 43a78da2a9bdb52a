/*
 * Tests the catalogue browsing jobs of the main screen (home rows, search, category folders and
 * favourites) by tapping visible texts and checking the intents started. A further test drives the
 * adapters by hand to check that a recycled holder drops the image of its previous item.
 */
package fr.zenrovik.videzy.mobile

import android.view.View.MeasureSpec
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import fr.zenrovik.videzy.R
import fr.zenrovik.videzy.data.api.models.Category
import fr.zenrovik.videzy.data.api.models.FicheCard
import fr.zenrovik.videzy.data.api.models.SubDirectory
import fr.zenrovik.videzy.ui.mobile.CategoryMixedAdapter
import fr.zenrovik.videzy.ui.mobile.CategoryTileAdapter
import fr.zenrovik.videzy.ui.mobile.MobileCategoryActivity
import fr.zenrovik.videzy.ui.mobile.MobileDetailActivity
import fr.zenrovik.videzy.ui.mobile.MobileMainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class CatalogJobsTest : MobileTest() {

    /**
     * Opens the main screen and selects a bottom navigation tab on it.
     */
    private fun tab(id: Int): MobileMainActivity = mainScreen().also {
        it.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = id
    }

    /**
     * Waits for the detail screen to start and checks the fiche id it was given.
     */
    private fun opensDetail(ficheId: Int) =
        assertEquals(ficheId, awaitStart(MobileDetailActivity::class.java).getIntExtra("fiche_id", 0))

    /** Home sliders as rows of cards; a card opens its detail. */
    @Test
    fun homeRows() {
        val main = mainScreen()
        // Both a row title and a card title must show before the tap.
        waitUntil("home rows") { main.shows("Nouveaux films") && main.shows("Le Dernier Train") }
        tap(main.window.decorView, "Le Dernier Train")
        // The card "Le Dernier Train" is fiche 1.
        opensDetail(1)
    }

    /** Typing a query lists the results and their count; a result opens its detail. */
    @Test
    fun searchTab() {
        val main = tab(R.id.nav_search)
        // The search field only exists once the tab's fragment has been attached.
        waitUntil("search tab") { main.findViewById<EditText>(R.id.editSearch) != null }
        main.findViewById<EditText>(R.id.editSearch).setText("horizon")
        val count = main.findViewById<TextView>(R.id.tvResultCount)
        // The count follows SearchFragment's format: two results give "2 resultat(s)".
        waitUntil("results") { count.text.toString() == "2 resultat(s)" && main.shows("Horizon : Le Retour") }
        tap(main.window.decorView, "Horizon : Le Retour")
        opensDetail(6)
    }

    /** Category tiles -> category screen with sub-folders and videos -> nested folder -> detail. */
    @Test
    fun categoriesTab() {
        val main = tab(R.id.nav_categories)
        waitUntil("tiles") { main.shows("Films") }
        tap(main.window.decorView, "Films")
        val films = awaitStart(MobileCategoryActivity::class.java)
        // A tile passes its folder name and label as extras, which are checked before the screen
        // is launched.
        assertEquals("FILMS", films.getStringExtra("category"))
        assertEquals("Films", films.getStringExtra("label"))

        val cat = launch(MobileCategoryActivity::class.java, films).get()
        waitUntil("folder content") { cat.shows("Saga Horizon") && cat.shows("Le Dernier Train") }
        assertEquals("Films", cat.findViewById<TextView>(R.id.tvCatTitle).text.toString())
        // The info line counts the videos of the folder, including those in sub-folders as the
        // server reports them: 6 for Films.
        assertEquals("6 videos", cat.findViewById<TextView>(R.id.tvCatInfo).text.toString())
        tap(cat.window.decorView, "Saga Horizon")
        val saga = awaitStart(MobileCategoryActivity::class.java)
        // A nested folder is opened by its full path, the parent and the child joined with "/".
        assertEquals("FILMS/Saga Horizon", saga.getStringExtra("category"))

        val sub = launch(MobileCategoryActivity::class.java, saga).get()
        waitUntil("sub-folder films") { sub.shows("Horizon : Le Retour") }
        // The sub-folder holds 2 of the 6 videos.
        assertEquals("2 videos", sub.findViewById<TextView>(R.id.tvCatInfo).text.toString())
        tap(sub.window.decorView, "Horizon")
        // The tap on "Horizon" must open fiche 5.
        opensDetail(5)
    }

    /** Binds one holder to an item with an image, then, once it shows, to an item without one. */
    private fun <VH : RecyclerView.ViewHolder> rebind(adapter: RecyclerView.Adapter<VH>, viewType: Int, imageId: Int): ImageView {
        // The holder is created under a plain FrameLayout that stands as its RecyclerView parent.
        val holder = adapter.onCreateViewHolder(FrameLayout(app), viewType)
        val size = MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY)
        // The view is measured and laid out at 300 by 300, so Glide knows a target size and starts
        // the load.
        holder.itemView.measure(size, size)
        holder.itemView.layout(0, 0, 300, 300)
        val image = holder.itemView.findViewById<ImageView>(imageId)
        adapter.onBindViewHolder(holder, 0)
        // Item 0 has an image, and its load is awaited until a drawable is set.
        waitUntil("image of the first item") { image.drawable != null }
        // Item 1 has no image. Its bind must clear the view, and the caller checks this with no
        // wait.
        adapter.onBindViewHolder(holder, 1)
        return image
    }

    /** A recycled tile, sub-folder or card without an image shows none, not the one before. */
    @Test
    fun recycledHoldersDropTheirImage() {
        val img = "/img/cover/films.png"
        // The first category has an image path and the second has null, so the rebind goes from an
        // image to no image.
        val tiles = CategoryTileAdapter(listOf(Category("A", "A", 1, img, null), Category("B", "B", 1, null, null))) {}
        assertNull(rebind(tiles, 0, R.id.imgCatTileBg).drawable)
        val folders = listOf(SubDirectory("A", "A", img, null, 1), SubDirectory("B", "B", null, null, 1))
        // The sub-folder view type is rebound in the mixed adapter with the same two cases.
        assertNull(rebind(CategoryMixedAdapter(folders, {}, {}), CategoryMixedAdapter.TYPE_SUBFOLDER, R.id.imgSubCover).drawable)
        // These cards differ only in the last argument: the image path for the first and null for
        // the second.
        val cards = listOf(img, null).map { FicheCard(1, "f", null, null, 0, null, null, "A", 0, null, null, null, it) }
        assertNull(rebind(CategoryMixedAdapter(cards, {}, {}), CategoryMixedAdapter.TYPE_FICHE, R.id.imgPoster).drawable)
    }

    /** The favourites grid lists the user's favourites; a card opens its detail. */
    @Test
    fun favouritesTab() {
        // The favourites come from the server for the signed-in user.
        val main = tab(R.id.nav_favoris)
        waitUntil("favourites") { main.shows("Les Jardins d'Hiver") }
        tap(main.window.decorView, "Les Jardins d'Hiver")
        // "Les Jardins d'Hiver" is fiche 3.
        opensDetail(3)
    }
}
