/*
 * Extensions include the dot and are matched with endsWith; only JAVA is a scratch type.
 */
package data

/**
 * The types that "Open file" reads; the ones it can't read are the scratch file types, written in
 * the editor.
 */
enum class FileTypes(val extension: String, val canRead: Boolean) {
    JSON(".json", true),
    CLASS(".class", true),
    JAR(".jar", true),
    JAVA(".java", false)
}
