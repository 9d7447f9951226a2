/*
 * Writes and clears produto_complemento_itens through Room for DAOProdutoComplementoItem. The
 * constructor creates one insertion adapter and one shared DELETE statement on the given database.
 * Each public method wraps its statement in a transaction. The transaction commits only when the
 * statement finishes without throwing.
 */
package com.renrelin.autoatendimentoapp.data.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.SharedSQLiteStatement;

import com.renrelin.autoatendimentoapp.data.model.ProdutoComplementoItem;

import java.util.List;

public class DAOProdutoComplementoItem_Impl implements DAOProdutoComplementoItem {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfProdutoComplementoItem;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public DAOProdutoComplementoItem_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProdutoComplementoItem = new EntityInsertionAdapter<ProdutoComplementoItem>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an _id of 0 into NULL, so the literal key 0 is never written for a
        // fresh object. OR ABORT throws on a constraint conflict.
        return "INSERT OR ABORT INTO `produto_complemento_itens`(`_id`,`idProdutoComplementoItem`,`idProdutoComplemento`,`idComplementoItem`,`valor`,`status`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProdutoComplementoItem value) {
        // Positions 1 to 6 follow the column order of the INSERT above. Reordering either side
        // shifts values into the wrong columns.
        stmt.bindLong(1, value._id);
        stmt.bindLong(2, value.idProdutoComplementoItem);
        stmt.bindLong(3, value.idProdutoComplemento);
        stmt.bindLong(4, value.idComplementoItem);
        stmt.bindDouble(5, value.valor);
        stmt.bindLong(6, value.status);
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM produto_complemento_itens";
        return _query;
      }
    };
  }

  @Override
  public void insert(List<ProdutoComplementoItem> produtoComplementoItens) {
    // A conflict partway through the list rolls back the rows already inserted from that list.
    __db.beginTransaction();
    try {
      __insertionAdapterOfProdutoComplementoItem.insert(produtoComplementoItens);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(ProdutoComplementoItem produtoComplementoItem) {
    __db.beginTransaction();
    try {
      // The returned value is the SQLite row id of the new row.
      long _result = __insertionAdapterOfProdutoComplementoItem.insertAndReturnId(produtoComplementoItem);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete() {
    // The statement is acquired outside the try and released after endTransaction in finally. It
    // is available again for the next delete even after a failure.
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
