package com.prineno.tsm.fw.common.domain;

/**
 * Marks a service of the framework's domain layer (one instance, reached through GetInstance).
 */
public interface IDomainService {
}
