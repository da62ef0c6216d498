/*
 * Keeps at most one task per key. execute disposes the key's previous task before starting the new
 * one, so if task() throws, the old task is gone and nothing is stored. cancelAll disposes every
 * task.
 */
package core.logic.tasks

import io.reactivex.rxjava3.disposables.Disposable

class TaskRunner {
    private val tasks = HashMap<Any, Disposable>()

    fun execute(type: Any, task: () -> Disposable) {
        tasks.remove(type)?.dispose()
        tasks[type] = task()
    }

    fun cancelAll() {
        tasks.values.forEach(Disposable::dispose)
        tasks.clear()
    }
}
