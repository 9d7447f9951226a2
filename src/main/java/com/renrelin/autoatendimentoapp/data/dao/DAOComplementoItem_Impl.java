/*
 * Implements DAOComplementoItem over Room. ComplementoItem rows are inserted through one adapter,
 * the complemento_itens table is emptied by a reused DELETE statement, and get() runs a four-table
 * join whose rows become DTOComplementoItem objects. Each write runs in its own transaction, which
 * commits only when no exception is thrown. The adapter and the delete statement are built once in
 * the constructor and shared across calls on this instance.
 */
package com.renrelin.autoatendimentoapp.data.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.renrelin.autoatendimentoapp.data.dto.DTOComplementoItem;
import com.renrelin.autoatendimentoapp.data.model.ComplementoItem;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public class DAOComplementoItem_Impl implements DAOComplementoItem {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfComplementoItem;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public DAOComplementoItem_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfComplementoItem = new EntityInsertionAdapter<ComplementoItem>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) sends an _id of 0 as NULL, and OR ABORT makes a conflicting row throw.
        return "INSERT OR ABORT INTO `complemento_itens`(`_id`,`idComplementoItem`,`idComplemento`,`nome`,`ingredientes`,`valor`,`status`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ComplementoItem value) {
        // Binding positions 1 to 7 follow the column order of createQuery. Reordering one side
        // without the other would store values in the wrong columns.
        stmt.bindLong(1, value._id);
        stmt.bindLong(2, value.idComplementoItem);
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
        stmt.bindDouble(6, value.valor);
        stmt.bindLong(7, value.status);
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM complemento_itens";
        return _query;
      }
    };
  }

  @Override
  public void insert(List<ComplementoItem> entity) {
    // One transaction covers the whole list, so a failure on any element rolls back the earlier
    // ones.
    __db.beginTransaction();
    try {
      __insertionAdapterOfComplementoItem.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(ComplementoItem entity) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfComplementoItem.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete() {
    // The shared DELETE is acquired first and released in finally once the transaction has ended,
    // keeping it reusable after a failure.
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
  public List<DTOComplementoItem> get(int idProduto, int idComplemento, String inCondition) {
    final String _sql = "SELECT ci.idComplementoItem, ci.idComplemento, pc.idProdutoComplemento, c.tipoCalculo, ci.nome, ci.ingredientes, pci.valor, pc.ordem FROM complemento_itens ci LEFT JOIN produto_complemento_itens pci ON ci.idComplementoItem=pci.idComplementoItem LEFT JOIN produto_complementos pc ON pc.idProdutoComplemento=pci.idProdutoComplemento LEFT JOIN complementos c ON c.idComplemento=ci.idComplemento WHERE pc.idProduto=? AND ci.nome LIKE ? AND ci.idComplemento=? AND pci.status=0 ORDER BY ci.nome";
    // The statement holds three placeholders. They are filled in the order they appear in the SQL,
    // not in the order of the method parameters.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, idProduto);
    // Position 2 is the LIKE pattern, which comes before ci.idComplemento in the WHERE clause. For
    // example, get(10, 3, "%a%") binds 10, "%a%" and 3. A null pattern binds NULL, and nome LIKE
    // NULL matches no row, so the result is empty.
    _argIndex = 2;
    if (inCondition == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, inCondition);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, idComplemento);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Indexes are resolved by result column name. getColumnIndexOrThrow fails at once if the
      // query text and these names drift apart.
      final int _cursorIndexOfIdComplementoItem = _cursor.getColumnIndexOrThrow("idComplementoItem");
      final int _cursorIndexOfIdComplemento = _cursor.getColumnIndexOrThrow("idComplemento");
      final int _cursorIndexOfIdProdutoComplemento = _cursor.getColumnIndexOrThrow("idProdutoComplemento");
      final int _cursorIndexOfTipoCalculo = _cursor.getColumnIndexOrThrow("tipoCalculo");
      final int _cursorIndexOfNome = _cursor.getColumnIndexOrThrow("nome");
      final int _cursorIndexOfIngredientes = _cursor.getColumnIndexOrThrow("ingredientes");
      final int _cursorIndexOfValor = _cursor.getColumnIndexOrThrow("valor");
      final int _cursorIndexOfOrdem = _cursor.getColumnIndexOrThrow("ordem");
      final List<DTOComplementoItem> _result = new ArrayList<DTOComplementoItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DTOComplementoItem _item;
        _item = new DTOComplementoItem();
        _item.idComplementoItem = _cursor.getInt(_cursorIndexOfIdComplementoItem);
        _item.idComplemento = _cursor.getInt(_cursorIndexOfIdComplemento);
        _item.idProdutoComplemento = _cursor.getInt(_cursorIndexOfIdProdutoComplemento);
        _item.tipoCalculo = _cursor.getInt(_cursorIndexOfTipoCalculo);
        _item.nome = _cursor.getString(_cursorIndexOfNome);
        _item.ingredientes = _cursor.getString(_cursorIndexOfIngredientes);
        // valor comes from the joined produto_complemento_itens row, not from complemento_itens,
        // and is read as a float.
        _item.valor = _cursor.getFloat(_cursorIndexOfValor);
        // ordem comes from produto_complementos. Rows are still sorted by ci.nome, so ordem is
        // only passed on to the caller.
        _item.ordem = _cursor.getInt(_cursorIndexOfOrdem);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The pooled query is returned only after the cursor is closed, on both the normal path and
      // the exception path.
      _statement.release();
    }
  }
}
