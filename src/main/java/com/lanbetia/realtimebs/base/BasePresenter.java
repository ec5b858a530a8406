/*
 * Base presenter contract: a single start() that each presenter implements.
 */
package com.lanbetia.realtimebs.base;

/**
 * 基础P层类
 */
public interface BasePresenter {
    void start();
}
