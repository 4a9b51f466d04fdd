/*
 * Three callbacks, each given a File: two for directories and one for files.
 */
package files

import java.io.File

interface FileVisitor {
    fun enterDirectory(dir: File)
    fun visitFile(file: File)
    fun exitDirectory(dir: File)
}
