/*
 * Applies a profile image list response to a ProfileImageFragment. Action 0 handles a further
 * page: it removes the trailing loading item and appends new items through a DiffUtil diff. If the
 * page is empty or the code is not 200, it instead adds a footer item and marks the last page, and
 * in every case it then clears isLoading. Any other action handles a first load or refresh: it
 * stops the refresh spinner, replaces all items on success, and chooses which of the loading,
 * empty and error views to show.
 */
package app.wallpaper.profile

import androidx.recyclerview.widget.DiffUtil
import app.footer.FooterItem
import app.footer.LoadingItem
import com.calnevia.wallpaper.extension.hide
import com.calnevia.wallpaper.extension.show
import com.calnevia.wallpaper.model.BaseBean
import com.calnevia.wallpaper.profileimage.ProfileImageDiffCallback
import com.calnevia.wallpaper.profileimage.ProfileImageFragment

class ProfileImageResponseHandler(fragment: ProfileImageFragment, private val action: Int) :
    (BaseBean<*>) -> Unit {
    private val fragment: ProfileImageFragment

    override fun invoke(baseBean: BaseBean<*>) {
        when (action) {
            CODE_PROFILE_PAGE -> {
                // currentList is the fragment's own list, which the adapter reads, so it is
                // changed in place rather than replaced.
                val currentList = fragment.items

                // Drop the trailing loading item before appending the new page
                if (currentList.size > 0 &&
                    currentList[currentList.size - 1] is LoadingItem) {
                    val loadingIndex = currentList.size - 1
                    currentList.removeAt(loadingIndex)
                    fragment.adapter.notifyItemRemoved(loadingIndex)
                }

                val code = baseBean.code
                val adapter = fragment.adapter
                // Only code 200 counts as success, and data is cast to a collection.
                if (code == 200) {
                    if (baseBean.data != null && !(baseBean.data as Collection<*>).isEmpty()) {
                        fragment.isLastPage = false
                        // The diff compares the old contents with a copy that has the new page
                        // appended. For example, 20 items plus a page of 10 give a 30-item list
                        // and 10 dispatched insertions.
                        val newList = ArrayList(currentList)
                        newList.addAll(baseBean.data as Collection<Any>)
                        val diffResult = DiffUtil.calculateDiff(
                            ProfileImageDiffCallback(
                                currentList,
                                newList
                            )
                        )
                        // The list is updated before the diff is dispatched, so the adapter sees
                        // the new contents when it handles the insert notifications.
                        currentList.clear()
                        currentList.addAll(newList)
                        diffResult.dispatchUpdatesTo(adapter)
                    } else {
                        // An empty successful page means there are no more pages. The footer is
                        // added only if the list does not already end with one, so repeated empty
                        // responses do not stack footers.
                        fragment.isLastPage = true
                        if (currentList[currentList.size - 1] !is FooterItem) {
                            val newList =
                                ArrayList(currentList)
                            val footerItem = FooterItem()
                            newList.add(footerItem)
                            val diffResult = DiffUtil.calculateDiff(
                                ProfileImageDiffCallback(currentList, newList)
                            )
                            currentList.clear()
                            currentList.addAll(newList)
                            diffResult.dispatchUpdatesTo(adapter)
                        }
                    }
                } else {
                    // A failed page also stops paging and adds the footer, in the same way as an
                    // empty page.
                    fragment.isLastPage = true
                    if (currentList[currentList.size - 1] !is FooterItem) {
                        val newList = ArrayList(currentList)
                        val footerItem = FooterItem()
                        newList.add(footerItem)
                        val diffResult = DiffUtil.calculateDiff(
                            ProfileImageDiffCallback(currentList, newList)
                        )
                        currentList.clear()
                        currentList.addAll(newList)
                        diffResult.dispatchUpdatesTo(adapter)
                    }
                }
                // Cleared on every path so that the next page can be requested.
                fragment.isLoading = false
            }
            else -> {
                // The spinner is stopped whatever the outcome.
                if (fragment.swipeRefresh != null) {
                    fragment.swipeRefresh!!.isRefreshing = false
                }
                val code = baseBean.code
                if (code == 200) {
                    if (baseBean.data != null && !(baseBean.data as Collection<*>).isEmpty()) {
                        hide(fragment.loadingView)
                        hide(fragment.emptyView)
                        hide(fragment.errorView)
                        // A refresh replaces the whole list, so a full notifyDataSetChanged is
                        // used instead of a diff.
                        val items = fragment.items
                        items.clear()
                        items.addAll(baseBean.data as Collection<Any>)
                        fragment.adapter.notifyDataSetChanged()
                    } else {
                        // Success with no data shows the empty view; any code other than 200 shows
                        // the error view instead.
                        hide(fragment.loadingView)
                        show(fragment.emptyView)
                        hide(fragment.errorView)
                    }
                } else {
                    hide(fragment.loadingView)
                    hide(fragment.emptyView)
                    show(fragment.errorView)
                }
            }
        }
    }

    companion object {
        const val CODE_PROFILE_PAGE = 0
    }

    init {
        this.fragment = fragment
    }
}
