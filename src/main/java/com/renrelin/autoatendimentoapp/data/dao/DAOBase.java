/*
 * Declares the shared Room inserts: one entity returning its new row id, or a whole list inserted
 * without returning ids.
 */
package com.renrelin.autoatendimentoapp.data.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;

import java.util.List;

@Dao
public interface DAOBase<T> {

    @Insert
    long insert(T entity);

    @Insert
    void insert(List<T> entity);
}
