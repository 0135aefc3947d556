/*
 * Wraps one store page: getData().getResult() gives its AmberCategoryEntity list. Nothing here
 * sets these fields.
 */
package com.prisanex.wplibrary.entities;

import java.util.List;

/**
 * One page of a store category: {"data":{"result":[...]}}.
 */
public class AmberStoreEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<AmberCategoryEntity> result;

        public List<AmberCategoryEntity> getResult() {
            return result;
        }
    }
}
