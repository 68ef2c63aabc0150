// Replacement for the maker's download engine DownloadRequest (outside code, not served by any registry): the URL to fetch.
package lib.download.engine.task

class DownloadRequest(val url: String)
