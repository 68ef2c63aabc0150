// Replacement for the maker's crypto library Md5Utils (outside code, not served by any registry): MD5 of bytes as lower-case hex.
package lib.common.base.crypto.md5

import java.security.MessageDigest

object Md5Utils {
    fun md5(bytes: ByteArray): String =
        MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02x".format(it) }
}
