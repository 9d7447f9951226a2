/*
 * Implements DAOCategoria on a Room database. It inserts Categoria rows through one insertion
 * adapter, clears the categorias table through a reusable DELETE statement, and reads every row
 * back into Categoria objects. Each write runs inside its own transaction, which commits only when
 * setTransactionSuccessful is reached, so a thrown exception leaves the table unchanged. Both
 * prepared objects are built once in the constructor and shared by all calls on this instance.
 */
package com.renrelin.autoatendimentoapp.data.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.renrelin.autoatendimentoapp.data.model.Categoria;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public class DAOCategoria_Impl implements DAOCategoria {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfCategoria;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public DAOCategoria_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binding order must match the column list in createQuery: positions 1 to 6 are _id,
    // idCategoria, idCategoriaFilho, nome, icone and autoatendimentoapp.
    this.__insertionAdapterOfCategoria = new EntityInsertionAdapter<Categoria>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an _id of 0 into NULL, so a Categoria with _id 0 does not store a
        // literal 0 key. OR ABORT makes a constraint conflict throw instead of replacing the row.
        return "INSERT OR ABORT INTO `categorias`(`_id`,`idCategoria`,`idCategoriaFilho`,`nome`,`icone`,`autoatendimentoapp`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Categoria value) {
        stmt.bindLong(1, value._id);
        stmt.bindLong(2, value.idCategoria);
        stmt.bindLong(3, value.idCategoriaFilho);
        // A null string goes through bindNull because bindString does not accept null.
        if (value.nome == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.nome);
        }
        if (value.icone == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.icone);
        }
        stmt.bindLong(6, value.autoatendimentoapp);
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM categorias";
        return _query;
      }
    };
  }

  @Override
  public void insert(List<Categoria> entity) {
    // All rows go in one transaction. If row 3 of 5 conflicts, the exception skips
    // setTransactionSuccessful and endTransaction rolls back rows 1 and 2 as well.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCategoria.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(Categoria entity) {
    __db.beginTransaction();
    try {
      // Returns the row id that SQLite reports for the inserted row.
      long _result = __insertionAdapterOfCategoria.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete() {
    // The shared statement is acquired before the transaction and released in finally after it
    // ends, so the compiled DELETE stays reusable by the next call even when execution throws.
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
  public List<Categoria> select() {
    // There is no ORDER BY, so the list follows whatever row order SQLite returns.
    final String _sql = "SELECT * FROM categorias";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are looked up once before the loop. getColumnIndexOrThrow throws if the
      // result lacks one of these columns.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfIdCategoria = _cursor.getColumnIndexOrThrow("idCategoria");
      final int _cursorIndexOfIdCategoriaFilho = _cursor.getColumnIndexOrThrow("idCategoriaFilho");
      final int _cursorIndexOfNome = _cursor.getColumnIndexOrThrow("nome");
      final int _cursorIndexOfIcone = _cursor.getColumnIndexOrThrow("icone");
      final int _cursorIndexOfAutoatendimentoapp = _cursor.getColumnIndexOrThrow("autoatendimentoapp");
      final List<Categoria> _result = new ArrayList<Categoria>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Categoria _item;
        _item = new Categoria();
        _item._id = _cursor.getInt(_cursorIndexOfId);
        _item.idCategoria = _cursor.getInt(_cursorIndexOfIdCategoria);
        _item.idCategoriaFilho = _cursor.getInt(_cursorIndexOfIdCategoriaFilho);
        _item.nome = _cursor.getString(_cursorIndexOfNome);
        _item.icone = _cursor.getString(_cursorIndexOfIcone);
        _item.autoatendimentoapp = _cursor.getInt(_cursorIndexOfAutoatendimentoapp);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Closing the cursor and releasing the pooled query here runs on both the normal path and
      // the exception path.
      _statement.release();
    }
  }
}
