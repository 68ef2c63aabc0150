// Replacement for the maker's download engine TaskKeyGenerator (outside code, not served by any registry): a task's key, the MD5 of its URL.
package lib.download.engine.util.key

import lib.common.base.crypto.md5.Md5Utils
import lib.download.engine.task.DownloadRequest

object TaskKeyGenerator {
    fun generate(request: DownloadRequest): String = Md5Utils.md5(request.url.toByteArray())
}
