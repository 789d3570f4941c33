/*
 * Binds profile image rows in a RecyclerView. createViewHolder inflates profile_image_item into a
 * ProfileImageViewHolder. bindViewHolder loads the model's image URL into the holder's image view
 * and attaches an ItemClickListener that carries the holder and the model.
 */
package app.wallpaper.profile

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ItemAdapterBase
import app.itemclick.ItemClickListener
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.model.ProfileImageModel
import com.calnevia.wallpaper.profileimage.ProfileImageDelegate.ProfileImageViewHolder

class ProfileImageDelegate : ItemAdapterBase() {

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: Any) {
        // The casts expect a ProfileImageViewHolder and a ProfileImageModel; any other type throws
        // ClassCastException.
        val profileImageHolder = holder as ProfileImageViewHolder
        val itemModel = item as ProfileImageModel
        val v = profileImageHolder.imageView
        val profileUrl = itemModel.imageUrl

        v.setImageURI(profileUrl)
        // A new listener is set on every bind, so a recycled view always reports its current
        // holder and model.
        v.setOnClickListener(
            ItemClickListener(
                10,
                holder, itemModel
            )
        )
    }


    override fun createViewHolder(context: Context, parent: ViewGroup): RecyclerView.ViewHolder {
        val layout = LayoutInflater.from(context)
            .inflate(R.layout.profile_image_item, parent, false)
        return ProfileImageViewHolder(layout)
    }
}
