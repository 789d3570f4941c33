// Stand-in for an obfuscated library name: the JSON field annotation joined to Gson's @SerializedName,
// so that the model's JSON names reach Gson.
package json

typealias JsonField = com.google.gson.annotations.SerializedName
