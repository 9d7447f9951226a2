/*
 * Declares Room access to categorias: the inherited inserts, a select of every row, and a delete
 * that empties the table.
 */
package com.renrelin.autoatendimentoapp.data.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Query;

import com.renrelin.autoatendimentoapp.data.model.Categoria;

import java.util.List;

@Dao
public interface DAOCategoria extends DAOBase<Categoria> {

    @Query("SELECT * FROM categorias")
    public List<Categoria> select();


    @Query("DELETE FROM categorias")
    void delete();
}
