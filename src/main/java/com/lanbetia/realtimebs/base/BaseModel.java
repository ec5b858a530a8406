package com.lanbetia.realtimebs.base;

/**
 * 基础模型类
 */
public interface BaseModel {
}
