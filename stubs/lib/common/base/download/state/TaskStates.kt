// Replacement for the maker's download library TaskStates (outside code, not served by any registry): the task states and their checks.
package lib.common.base.download.state

import lib.download.engine.task.DownloadTask

object TaskStates {
    const val WAITING = 0
    const val RUNNING = 1
    const val COMPLETED = 2
    const val FAILED = 3

    fun isCompleted(task: DownloadTask) = task.state() == COMPLETED

    fun isFailed(task: DownloadTask) = task.state() == FAILED
}
