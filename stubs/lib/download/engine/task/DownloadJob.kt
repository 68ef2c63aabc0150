// Replacement for the maker's download engine DownloadJob (outside code, not served by any registry): a request with the directory and file name it saves to.
package lib.download.engine.task

import java.io.File

class DownloadJob private constructor(val request: DownloadRequest, val file: File) {
    class Builder(private val request: DownloadRequest) {
        private var saveDir = ""
        private var fileName = ""

        fun setSaveDir(dir: String) = apply { saveDir = dir }

        fun setFileName(name: String) = apply { fileName = name }

        fun build() = DownloadJob(request, File(saveDir, fileName))
    }
}
