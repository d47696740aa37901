/*
 * Lists the non-hidden entries of a directory, converts paths to and from separator-split
 * segments, and deletes files or whole directory trees. deleteFiles removes each given path
 * depth-first and collects the absolute paths that were really deleted. It then passes that list
 * to every registered removal listener. The listener set is guarded by the instance lock, which
 * the register, unregister and notify steps all share.
 */
package no.valtenor.filemail.app.services

import android.content.Context

import java.io.File

import no.valtenor.filemail.app.services.fileutil.FileUtil

class FileExplorerService(
    private val appContext: Context,
    private val fileUtil: FileUtil,
) {

    private val fileRemovalListeners: HashSet<(List<String>) -> Unit> = hashSetOf()

    fun getDirectoryContent(path: String): List<File> {
        val targetPath = File(path)

        // A missing path and a path to a regular file both lead to IllegalArgumentException.
        if (!targetPath.exists() || !validatePath(path)) {
            throw IllegalArgumentException("Path $path is not an existing directory")
        }

        // listFiles returns null on an I/O error, which gives an empty list here.
        return targetPath.listFiles()?.filter { !it.isHidden } ?: emptyList()
    }

    /**
     * Checks whether the given path is a directory.
     *
     * @return True if valid, false otherwise.
     */
    fun validatePath(path: String): Boolean = File(path).isDirectory

    /**
     * A leading separator gives an empty first segment, so "/a" gives ["", "a"], and merging that
     * list yields "/a" again.
     */
    fun splitPathToSegments(path: String): List<String> = if (path.isEmpty()) listOf() else path.split(File.separator)

    /**
     * @throws UnsupportedOperationException If provided list is empty
     */
    fun mergePathFromSegments(segmentedPath: List<String>): String =
        segmentedPath.reduce { acc, s -> acc + File.separator + s }

    fun deleteFiles(selectedFiles: List<String>) {
        val deletedFiles = arrayListOf<String>()
        selectedFiles.forEach {
            deleteFileOrDir(File(it), deletedFiles)
        }
        synchronized(this) {
            fileRemovalListeners.forEach {
                it(deletedFiles)
            }
        }
    }

    private fun deleteFileOrDir(fileOrDirectory: File, listOfDeletedFiles: ArrayList<String>) {
        if (fileOrDirectory.isDirectory)
            // Children go first because File.delete fails on a non-empty directory.
            for (child: File? in fileOrDirectory.listFiles() ?: emptyArray()) child?.let { deleteFileOrDir(it, listOfDeletedFiles) }

        try {
            if (fileOrDirectory.delete())
                listOfDeletedFiles.add(fileOrDirectory.absolutePath)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Synchronized
    fun registerFileRemovalListener(listener: (List<String>) -> Unit) {
        fileRemovalListeners.add(listener)
    }

    @Synchronized
    fun unregisterFileRemovalListener(listener: (List<String>) -> Unit) {
        fileRemovalListeners.remove(listener)
    }
}
