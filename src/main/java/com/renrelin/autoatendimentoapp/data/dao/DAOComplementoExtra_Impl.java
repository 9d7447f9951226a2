/*
 * Implements DAOComplementoExtra over Room. ComplementoExtra rows are written through an insertion
 * adapter, the table is cleared through a reused DELETE statement, and get() maps a filtered
 * SELECT into DTOExtra objects. Inserts and the delete each run in their own transaction, which
 * rolls back when an exception skips setTransactionSuccessful. The adapter and the delete
 * statement are created once in the constructor and shared by every call on this instance.
 */
package com.renrelin.autoatendimentoapp.data.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.renrelin.autoatendimentoapp.data.dto.DTOExtra;
import com.renrelin.autoatendimentoapp.data.model.ComplementoExtra;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public class DAOComplementoExtra_Impl implements DAOComplementoExtra {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfComplementoExtra;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public DAOComplementoExtra_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfComplementoExtra = new EntityInsertionAdapter<ComplementoExtra>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) sends an _id of 0 as NULL. A key conflict aborts the statement and throws.
        return "INSERT OR ABORT INTO `complemento_extras`(`_id`,`idComplementoExtra`,`idComplemento`,`nome`,`ingredientes`,`valor`,`status`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ComplementoExtra value) {
        stmt.bindLong(1, value._id);
        stmt.bindLong(2, value.idComplementoExtra);
        stmt.bindLong(3, value.idComplemento);
        if (value.nome == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.nome);
        }
        if (value.ingredientes == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.ingredientes);
        }
        // valor is written as a double. status is bound last at position 7, matching the seventh
        // column in the insert list.
        stmt.bindDouble(6, value.valor);
        stmt.bindLong(7, value.status);
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM complemento_extras";
        return _query;
      }
    };
  }

  @Override
  public void insert(List<ComplementoExtra> entity) {
    // A list insert is all-or-nothing: one failing row rolls back every row inserted before it in
    // this call.
    __db.beginTransaction();
    try {
      __insertionAdapterOfComplementoExtra.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(ComplementoExtra entity) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfComplementoExtra.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete() {
    // The compiled DELETE is released in finally after the transaction ends, so it can be reused
    // even if executeUpdateDelete throws.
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

  @Override
  public List<DTOExtra> get(int idComplemento) {
    final String _sql = "SELECT idComplementoExtra, idComplemento, nome, ingredientes, valor FROM complemento_extras WHERE idComplemento=? AND status = 0 ORDER BY nome";
    // Takes a pooled query object sized for one argument. It must be released afterwards, which
    // the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // idComplemento fills the single placeholder in WHERE idComplemento=?. For example, get(7)
    // returns only the extras of complemento 7 whose status is 0, ordered by nome.
    _statement.bindLong(_argIndex, idComplemento);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfIdComplementoExtra = _cursor.getColumnIndexOrThrow("idComplementoExtra");
      final int _cursorIndexOfIdComplemento = _cursor.getColumnIndexOrThrow("idComplemento");
      final int _cursorIndexOfNome = _cursor.getColumnIndexOrThrow("nome");
      final int _cursorIndexOfIngredientes = _cursor.getColumnIndexOrThrow("ingredientes");
      final int _cursorIndexOfValor = _cursor.getColumnIndexOrThrow("valor");
      // The list is pre-sized from getCount. An empty cursor yields an empty list, not null.
      final List<DTOExtra> _result = new ArrayList<DTOExtra>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DTOExtra _item;
        _item = new DTOExtra();
        _item.idComplementoExtra = _cursor.getInt(_cursorIndexOfIdComplementoExtra);
        _item.idComplemento = _cursor.getInt(_cursorIndexOfIdComplemento);
        _item.nome = _cursor.getString(_cursorIndexOfNome);
        _item.ingredientes = _cursor.getString(_cursorIndexOfIngredientes);
        // valor is read back with getFloat, so the DTO holds single precision even though insert
        // binds a double.
        _item.valor = _cursor.getFloat(_cursorIndexOfValor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor is closed and the pooled query released on every exit path.
      _statement.release();
    }
  }
}
