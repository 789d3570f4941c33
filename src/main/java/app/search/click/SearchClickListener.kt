/*
 * Handles clicks in SearchActivity by action number. Action 0 runs the search, 1 closes the
 * activity, and any other value clears the search field if it exists.
 */
package app.search.click

import android.view.View

import com.calnevia.wallpaper.search.SearchActivity

class SearchClickListener(
    private val activity: SearchActivity,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                with(activity) {
                    search()
                }
            }

            1 -> {
                with(activity) {
                    finish()
                }
            }

            else -> {
                with(activity) {
                    searchEditText?.setText("")
                }
            }
        }
    }
}
