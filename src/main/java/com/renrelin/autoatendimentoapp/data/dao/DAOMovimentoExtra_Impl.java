/*
 * Implements DAOMovimentoExtra over a Room database for the movimento_extras table. The
 * constructor builds an insertion adapter that turns a MovimentoExtra into bound INSERT
 * parameters, and both insert methods wrap it in a transaction. getExtrasByIdItem binds the item
 * id into a pooled SELECT statement and maps each returned row to a DTOMovimentoExtra. The cursor
 * and the statement are closed in every case.
 */
package com.renrelin.autoatendimentoapp.data.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.renrelin.autoatendimentoapp.data.dto.DTOMovimentoExtra;
import com.renrelin.autoatendimentoapp.data.model.MovimentoExtra;

import java.util.ArrayList;
import java.util.List;

public class DAOMovimentoExtra_Impl implements DAOMovimentoExtra {
  private final RoomDatabase __db;

  /**
   * Shared by both insert overloads. The column list in createQuery and the index order in bind
   * must stay in step.
   */
  private final EntityInsertionAdapter __insertionAdapterOfMovimentoExtra;

  public DAOMovimentoExtra_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMovimentoExtra = new EntityInsertionAdapter<MovimentoExtra>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores a zero _id as NULL, so SQLite picks the key for a new row. OR ABORT
        // raises an exception on a constraint conflict.
        return "INSERT OR ABORT INTO `movimento_extras`(`_id`,`idComplementoExtra`,`idComplemento`,`idComplementoItem`,`idItem`,`idProduto`,`nome`,`ingredientes`,`valor`,`quantidade`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MovimentoExtra value) {
        // Ten parameters, in createQuery column order: idItem is the fifth column, so it binds at
        // index 5.
        stmt.bindLong(1, value._id);
        stmt.bindLong(2, value.idComplementoExtra);
        stmt.bindLong(3, value.idComplemento);
        stmt.bindLong(4, value.idComplementoItem);
        stmt.bindLong(5, value.idItem);
        stmt.bindLong(6, value.idProduto);
        if (value.nome == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.nome);
        }
        // A null ingredientes is bound as SQL NULL, because bindString does not accept null.
        if (value.ingredientes == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.ingredientes);
        }
        stmt.bindDouble(9, value.valor);
        stmt.bindDouble(10, value.quantidade);
      }
    };
  }

  @Override
  public void insert(List<MovimentoExtra> extras) {
    // A failure on any element leaves the transaction unmarked, so endTransaction rolls back the
    // whole list.
    __db.beginTransaction();
    try {
      __insertionAdapterOfMovimentoExtra.insert(extras);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(MovimentoExtra extra) {
    __db.beginTransaction();
    try {
      // Returns the row id of the new row, which is the assigned key when _id was 0.
      long _result = __insertionAdapterOfMovimentoExtra.insertAndReturnId(extra);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<DTOMovimentoExtra> getExtrasByIdItem(int id) {
    final String _sql = "SELECT * FROM movimento_extras WHERE idItem=? ";
    // Pooled statement with one argument slot; the finally block releases it back to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      // getColumnIndexOrThrow throws if the table lacks a column, so a schema change shows up
      // here, not as silent zeros.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfIdComplementoExtra = _cursor.getColumnIndexOrThrow("idComplementoExtra");
      final int _cursorIndexOfIdComplemento = _cursor.getColumnIndexOrThrow("idComplemento");
      final int _cursorIndexOfIdComplementoItem = _cursor.getColumnIndexOrThrow("idComplementoItem");
      final int _cursorIndexOfIdItem = _cursor.getColumnIndexOrThrow("idItem");
      final int _cursorIndexOfIdProduto = _cursor.getColumnIndexOrThrow("idProduto");
      final int _cursorIndexOfNome = _cursor.getColumnIndexOrThrow("nome");
      final int _cursorIndexOfIngredientes = _cursor.getColumnIndexOrThrow("ingredientes");
      final int _cursorIndexOfValor = _cursor.getColumnIndexOrThrow("valor");
      final int _cursorIndexOfQuantidade = _cursor.getColumnIndexOrThrow("quantidade");
      // An idItem with no rows yields an empty list.
      final List<DTOMovimentoExtra> _result = new ArrayList<DTOMovimentoExtra>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DTOMovimentoExtra _item;
        _item = new DTOMovimentoExtra();
        _item._id = _cursor.getInt(_cursorIndexOfId);
        _item.idComplementoExtra = _cursor.getInt(_cursorIndexOfIdComplementoExtra);
        _item.idComplemento = _cursor.getInt(_cursorIndexOfIdComplemento);
        _item.idComplementoItem = _cursor.getInt(_cursorIndexOfIdComplementoItem);
        _item.idItem = _cursor.getInt(_cursorIndexOfIdItem);
        _item.idProduto = _cursor.getInt(_cursorIndexOfIdProduto);
        _item.nome = _cursor.getString(_cursorIndexOfNome);
        _item.ingredientes = _cursor.getString(_cursorIndexOfIngredientes);
        _item.valor = _cursor.getFloat(_cursorIndexOfValor);
        _item.quantidade = _cursor.getInt(_cursorIndexOfQuantidade);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor before releasing the statement runs on both normal return and
      // exception.
      _cursor.close();
      _statement.release();
    }
  }
}
