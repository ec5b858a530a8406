/*
 * Holds the records made after failed top-ups, each with a name and a time.
 */
package com.draledor.entity;

import java.util.List;

/**
 * 充值失败后的处理记录，以 JSON 存在卡配置的 retryList 字段中
 */
public class RetryList {
    /**
     * Null until setRetries is called or the holder is filled when it is read.
     */
    private List<Retry> retries;

    public List<Retry> getRetries() {
        return retries;
    }

    public void setRetries(List<Retry> retries) {
        this.retries = retries;
    }

    /**
     * Set only through the constructor and exposed through getters alone, so an entry does not
     * change once built.
     */
    public static class Retry {
        private String name;
        private String time;

        public Retry(String name, String time) {
            this.name = name;
            this.time = time;
        }

        public String getName() {
            return name;
        }

        public String getTime() {
            return time;
        }
    }
}
