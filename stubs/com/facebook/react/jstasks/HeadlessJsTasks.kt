// Stand-in for React Native's HeadlessJsTaskContext and HeadlessJsTaskConfig.
package com.facebook.react.jstasks

class HeadlessJsTaskConfig

class HeadlessJsTaskContext {
    val activeTasks = HashMap<Int, HeadlessJsTaskConfig>()
    private var lastId = 0
    /**
     * Only numbers and stores the task, while React Native's startTask also starts it in JS.
     */
    fun startTask(config: HeadlessJsTaskConfig): Int = (++lastId).also { activeTasks[it] = config }
}
