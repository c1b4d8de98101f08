/*
 * Orders keys by plain String.compareTo, which is case-sensitive code-unit order.
 */
package id.com.teltenor.mancing.rupiah.api

class KeyComparator : Comparator<String> {
    override fun compare(str1: String, str2: String): Int {
        return str1.compareTo(str2)
    }
}
