package com.dorvitec.module.base.dorvitec.api.bean;

import java.util.List;

/**
 * The envelope of every backend answer: {"code":"0","msg":"","data":...}. Code "0" is success; any
 * other code comes with a message. The nested classes give data its shape: one object, a list, or a
 * page of records.
 */
public class DorvitecApiBean {
    public String code;
    public String msg;

    public boolean isSuccess() {
        return "0".equals(code);
    }

    public static class Result<T> extends DorvitecApiBean {
        public T data;
    }

    public static class ResultList<T> extends DorvitecApiBean {
        public List<T> data;
    }

    public static class Page<T> extends DorvitecApiBean {
        public PageBean<T> data;
    }

    /** One page: its records, the page number (from 1), the page count, the page size and the total. */
    public static class PageBean<T> {
        public List<T> records;
        public int current;
        public int pages;
        public int size;
        public int total;
    }
}
