/*
 * Writes, clears and reads produto_complementos through Room for DAOProdutoComplemento. One
 * insertion adapter and one shared DELETE statement are built in the constructor and reused by
 * every call. Inserts and the delete run in transactions that roll back when they throw.
 * getQuantidadeMaxima uses a pooled one-argument query and falls back to 0 when nothing matches.
 */
package com.renrelin.autoatendimentoapp.data.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.renrelin.autoatendimentoapp.data.model.ProdutoComplemento;

import java.util.List;

public class DAOProdutoComplemento_Impl implements DAOProdutoComplemento {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfProdutoComplemento;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public DAOProdutoComplemento_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProdutoComplemento = new EntityInsertionAdapter<ProdutoComplemento>(__db) {
      @Override
      public String createQuery() {
        // nullif stores an _id of 0 as NULL. OR ABORT makes a conflicting row throw, and the
        // surrounding transaction turns that into a rollback.
        return "INSERT OR ABORT INTO `produto_complementos`(`_id`,`idProdutoComplemento`,`idProduto`,`idComplemento`,`quantidadeMinima`,`quantidadeMaxima`,`ordem`,`status`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProdutoComplemento value) {
        // The eight bind positions match the eight columns listed in the INSERT, in the same
        // order.
        stmt.bindLong(1, value._id);
        stmt.bindLong(2, value.idProdutoComplemento);
        stmt.bindLong(3, value.idProduto);
        stmt.bindLong(4, value.idComplemento);
        stmt.bindLong(5, value.quantidadeMinima);
        stmt.bindLong(6, value.quantidadeMaxima);
        stmt.bindLong(7, value.ordem);
        stmt.bindLong(8, value.status);
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM produto_complementos";
        return _query;
      }
    };
  }

  @Override
  public void insert(List<ProdutoComplemento> produtoComplementos) {
    // Either every item of the list is committed or, on a throw, none is.
    __db.beginTransaction();
    try {
      __insertionAdapterOfProdutoComplemento.insert(produtoComplementos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(ProdutoComplemento produtoComplemento) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfProdutoComplemento.insertAndReturnId(produtoComplemento);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete() {
    // The shared statement is released in finally, after endTransaction, so it stays available
    // even when the delete fails.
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
  public int getQuantidadeMaxima(final int idProdutoComplemento) {
    final String _sql = "SELECT quantidadeMaxima FROM produto_complementos WHERE idProdutoComplemento = ? LIMIT 1";
    // This pooled query has one argument slot. It is released in finally together with the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, idProdutoComplemento);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // Only the first row is read, and column 0 is quantidadeMaxima. With no match the method
      // returns 0, so callers cannot tell a missing row from a stored 0.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
