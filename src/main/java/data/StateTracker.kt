/*
 * Parses JSON with Gson into a StateTracker holding CodeAttributeRecord entries, reading either a
 * UTF-8 file or an in-memory string.
 */
package data

import com.google.gson.Gson
import java.io.BufferedReader
import java.io.InputStreamReader
import java.nio.file.Files
import java.nio.file.Path

data class StateTracker(val codeAttributes: List<CodeAttributeRecord>) {
    companion object{
        fun fromJson(json: Path): StateTracker {
            val gson = Gson()
            val bufferedReader = BufferedReader(InputStreamReader(Files.newInputStream(json), Charsets.UTF_8))
            // The use block closes the reader and its file stream even if parsing throws.
            return bufferedReader.use { gson.fromJson(it, StateTracker::class.java) }
        }

        fun fromJson(json: String): StateTracker {
            val gson = Gson()
            return gson.fromJson(json, StateTracker::class.java)
        }
    }
}
