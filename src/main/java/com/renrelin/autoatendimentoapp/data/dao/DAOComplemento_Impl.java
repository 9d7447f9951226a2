/*
 * Implements DAOComplemento over Room with just two kinds of write on complementos: inserts
 * through an insertion adapter, and a full clear through a reused DELETE statement. Each runs
 * inside its own transaction, which rolls back if an exception skips setTransactionSuccessful.
 * Both prepared objects are built once in the constructor.
 */
package com.renrelin.autoatendimentoapp.data.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.SharedSQLiteStatement;

import com.renrelin.autoatendimentoapp.data.model.Complemento;

import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public class DAOComplemento_Impl implements DAOComplemento {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfComplemento;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public DAOComplemento_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfComplemento = new EntityInsertionAdapter<Complemento>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an _id of 0 into NULL. The six bound positions follow this column
        // list in order.
        return "INSERT OR ABORT INTO `complementos`(`_id`,`idComplemento`,`nome`,`nomeAba`,`tipoCalculo`,`status`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Complemento value) {
        stmt.bindLong(1, value._id);
        stmt.bindLong(2, value.idComplemento);
        // nome and nomeAba may be null and then go through bindNull. The int fields are bound
        // directly.
        if (value.nome == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.nome);
        }
        if (value.nomeAba == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.nomeAba);
        }
        stmt.bindLong(5, value.tipoCalculo);
        stmt.bindLong(6, value.status);
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM complementos";
        return _query;
      }
    };
  }

  @Override
  public void insert(List<Complemento> entity) {
    __db.beginTransaction();
    try {
      // A single transaction wraps the whole list, so a conflict on any element undoes the rows
      // inserted before it.
      __insertionAdapterOfComplemento.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(Complemento entity) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfComplemento.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete() {
    // The compiled DELETE is released in finally after the transaction ends, keeping it reusable
    // even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }
}
