// Stand-in for an obfuscated library name: the JSON field annotation joined to Gson's @SerializedName.
package serialization

typealias JsonField = com.google.gson.annotations.SerializedName
