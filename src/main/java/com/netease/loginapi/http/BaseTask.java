/*
 * A precondition run before a request; subclasses identify it by code and tag and do its work in
 * init.
 */
package com.netease.loginapi.http;

/**
 * A condition run before a request (e.g. SDK init); init() throws a TaskException when it fails.
 */
public abstract class BaseTask {

    public abstract int getCode();

    public abstract String getTag();

    public abstract void init();
}
