// Stand-in for obfuscated Gson names: both spellings of the field-name annotation are Gson's @SerializedName.
package y5

typealias JsonField = com.google.gson.annotations.SerializedName
typealias b_2 = com.google.gson.annotations.SerializedName
