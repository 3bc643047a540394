package com.baidu.autoupdatesdk;

/**
 * Stand-in for the Baidu auto update service's callback: a() is called once the check is over.
 */
public interface i {
    void a();
}
