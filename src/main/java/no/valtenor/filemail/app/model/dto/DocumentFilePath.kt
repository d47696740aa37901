package no.valtenor.filemail.app.model.dto

import androidx.documentfile.provider.DocumentFile
import java.io.File
import java.io.FileNotFoundException

class DocumentFilePath(
    val root: DocumentFile,
    relativePath: String = ""
) {
    private val _path: ArrayList<DocumentFile>

    init {
        val relativePathValue = relativePath.trim()
        // An empty path names the root itself, so it has no segment to resolve
        val tokens = if (relativePathValue.isEmpty()) emptyList() else relativePathValue.split(File.separator, ignoreCase = true)
        val tempPath = ArrayList<DocumentFile>()

        // Walk down from the root, resolving each path segment to an existing child
        var currentFile = root
        // A segment with no matching child throws FileNotFoundException. The root itself is never
        // stored in the path.
        tokens.forEach { token ->
            currentFile = currentFile.listFiles().firstOrNull { file ->
                file?.name == token
            } ?: throw FileNotFoundException()

            tempPath.add(currentFile)
        }
        _path = tempPath
    }

    fun getPath(): List<DocumentFile> = _path

    fun appendPath(dirName: String) {
        val existingDir = (getPath().lastOrNull() ?: root).listFiles().firstOrNull { nestedFile ->
            nestedFile.isDirectory && nestedFile.name == dirName
        }
        if (existingDir != null) {
            _path.add(existingDir)
            return
        }

        // Throws if createDirectory returns null.
        val newDir = (getPath().lastOrNull() ?: root).createDirectory(dirName)
        _path.add(newDir!!)
    }

    fun getRelativePath(): String {
        // Joins names from the first resolved child onward, so the root's name is left out.
        return getPath().joinToString(File.separator) { it.name ?: "" }
    }
}
