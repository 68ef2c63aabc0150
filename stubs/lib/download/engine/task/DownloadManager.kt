// Replacement for the maker's download engine DownloadManager (outside code, not served by any registry): stores tasks by key and downloads over HttpURLConnection on a background thread, posting each state to the task's LiveData.
package lib.download.engine.task

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import lib.common.base.download.state.TaskStates
import lib.download.engine.util.key.TaskKeyGenerator

object DownloadManager {
    private val tasks = ConcurrentHashMap<String, DownloadTask>()
    // A run's LiveData is dropped once it posts the final state, so a later observer does not
    // receive the state of an earlier run.
    private val liveData = ConcurrentHashMap<String, MutableLiveData<DownloadTask>>()
    private val executor = Executors.newCachedThreadPool()

    fun findTask(key: String, callback: (DownloadTask?) -> Unit) = callback(tasks[key])

    /** Answers whether a task was stored; [deleteFile] also removes its file. */
    fun deleteTask(key: String, deleteFile: Boolean, callback: (Boolean) -> Unit) {
        val task = tasks.remove(key)
        if (deleteFile) task?.job?.file?.delete()
        callback(task != null)
    }

    fun getTaskLiveData(key: String): LiveData<DownloadTask> = liveData.getOrPut(key) { MutableLiveData() }

    /** Runs a stored task again from the start. */
    fun resumeTask(key: String) {
        tasks[key]?.let { start(key, it.job) }
    }

    fun enqueue(job: DownloadJob) = start(TaskKeyGenerator.generate(job.request), job)

    private fun start(key: String, job: DownloadJob) {
        post(key, DownloadTask(job, TaskStates.WAITING, 0, -1, 0))
        executor.execute { run(key, job) }
    }

    private fun run(key: String, job: DownloadJob) {
        var done = 0L
        var total = -1L
        try {
            val connection = URL(job.request.url).openConnection() as HttpURLConnection
            if (connection.responseCode !in 200..299) {
                return finish(key, DownloadTask(job, TaskStates.FAILED, 0, -1, 0, DownloadTask.TaskError("http error")))
            }
            total = connection.contentLengthLong
            job.file.parentFile?.mkdirs()
            val startTime = System.currentTimeMillis()
            connection.inputStream.use { input ->
                job.file.outputStream().use { output ->
                    val buffer = ByteArray(8192)
                    var read = input.read(buffer)
                    while (read >= 0) {
                        output.write(buffer, 0, read)
                        done += read
                        // A full length is left to the completed state, so 100 is reported once.
                        if (done != total) {
                            val speed = done * 1000 / maxOf(1L, System.currentTimeMillis() - startTime)
                            post(key, DownloadTask(job, TaskStates.RUNNING, done, total, speed))
                        }
                        read = input.read(buffer)
                    }
                }
            }
            if (total >= 0 && done < total) throw IOException("incomplete download: $done of $total")
            finish(key, DownloadTask(job, TaskStates.COMPLETED, done, done, 0))
        } catch (e: Exception) {
            finish(key, DownloadTask(job, TaskStates.FAILED, done, total, 0, DownloadTask.TaskError(e.message)))
        }
    }

    private fun post(key: String, task: DownloadTask) {
        tasks[key] = task
        liveData.getOrPut(key) { MutableLiveData() }.postValue(task)
    }

    private fun finish(key: String, task: DownloadTask) {
        tasks[key] = task
        liveData.remove(key)?.postValue(task)
    }
}
