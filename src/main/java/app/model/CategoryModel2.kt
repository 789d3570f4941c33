/*
 * Holds a nullable category and name; toString prints them under another label.
 */
package app.model

data class CategoryModel2(val category: String?, val name: String?) {
    override fun toString(): String {
        return "MyCategoryModel(category=$category, name=$name)"
    }
}
