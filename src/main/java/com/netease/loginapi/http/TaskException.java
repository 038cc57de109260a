/*
 * Wraps an ApiException raised by a task: getCode and getMessage come from the source, while
 * getResultCode asks the task each time it is called.
 */
package com.netease.loginapi.http;

/**
 * A failure of a condition task (e.g. SDK init): the task's own result code, the cause as its source.
 */
public class TaskException extends ApiException {
    private final BaseTask task;
    private final ApiException source;

    public TaskException(BaseTask task, ApiException source) {
        // The source also becomes the cause, so its stack trace stays reachable.
        super(source.getCode(), source.getMessage(), source);
        this.task = task;
        this.source = source;
    }

    public int getResultCode() {
        return task.getCode();
    }

    public ApiException getSource() {
        return source;
    }
}
