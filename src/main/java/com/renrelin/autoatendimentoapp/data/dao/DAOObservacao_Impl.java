/*
 * Writes, clears and queries the observacoes table through Room on behalf of DAOObservacao. The
 * insertion adapter and the shared DELETE statement are built once in the constructor and reused
 * by every call. Each write runs inside its own transaction, so a failure rolls it back. get
 * builds its SQL at call time, because the IN list needs one placeholder per product id. It then
 * maps each cursor row to a DTOObservacao.
 */
package com.renrelin.autoatendimentoapp.data.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;

import com.renrelin.autoatendimentoapp.data.dto.DTOObservacao;
import com.renrelin.autoatendimentoapp.data.model.Observacao;

import java.util.ArrayList;
import java.util.List;

public class DAOObservacao_Impl implements DAOObservacao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfObservacao;

  /**
   * Holds one compiled DELETE that acquire and release hand out and take back, so repeated clears
   * don't recompile it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public DAOObservacao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfObservacao = new EntityInsertionAdapter<Observacao>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an _id of 0 into NULL, so new rows don't carry the literal key 0. A
        // constraint conflict aborts the statement and throws.
        return "INSERT OR ABORT INTO `observacoes`(`_id`,`idObservacao`,`idCategoria`,`idCategoriaFilho`,`nome`,`valor`,`status`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Observacao value) {
        stmt.bindLong(1, value._id);
        stmt.bindLong(2, value.idObservacao);
        stmt.bindLong(3, value.idCategoria);
        stmt.bindLong(4, value.idCategoriaFilho);
        if (value.nome == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.nome);
        }
        stmt.bindDouble(6, value.valor);
        stmt.bindLong(7, value.status);
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM observacoes";
        return _query;
      }
    };
  }

  @Override
  public void insert(List<Observacao> observacoes) {
    // If any item fails, setTransactionSuccessful is skipped and endTransaction rolls back every
    // earlier item of the same list.
    __db.beginTransaction();
    try {
      __insertionAdapterOfObservacao.insert(observacoes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(Observacao observacao) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfObservacao.insertAndReturnId(observacao);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete() {
    // The statement is acquired before the transaction and released after endTransaction in
    // finally. It returns for reuse even when the delete throws.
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
  public List<DTOObservacao> get(final int[] idProdutos) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT o.idObservacao, o.idCategoriaFilho, o.nome, o.valor, o.status");
    _stringBuilder.append(" FROM observacoes o");
    _stringBuilder.append(" LEFT JOIN categorias c ON c.idCategoria=o.idCategoria");
    _stringBuilder.append(" LEFT JOIN produtos p ON p.idCategoria=c.idCategoria");
    _stringBuilder.append(" WHERE p.idProduto IN (");
    // Reading length throws NullPointerException for a null array. appendPlaceholders then writes
    // one "?" per id. For {3, 7} the clause becomes "IN (?,?)", and the loop below binds 3 at
    // index 1 and 7 at index 2.
    final int _inputSize = idProdutos.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND o.status=0");
    _stringBuilder.append(" GROUP BY o.idObservacao");
    _stringBuilder.append(" ORDER BY o.nome");
    final String _sql = _stringBuilder.toString();
    // The argument count must equal the number of placeholders written above, or binding and
    // execution no longer line up.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize + 0);
    int _argIndex = 1;
    // Binding starts at index 1, because SQLite arguments are 1-based.
    for (int _item : idProdutos) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfIdObservacao = _cursor.getColumnIndexOrThrow("idObservacao");
      final int _cursorIndexOfIdCategoriaFilho = _cursor.getColumnIndexOrThrow("idCategoriaFilho");
      final int _cursorIndexOfNome = _cursor.getColumnIndexOrThrow("nome");
      final int _cursorIndexOfValor = _cursor.getColumnIndexOrThrow("valor");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      // Ids that match nothing produce an empty list.
      final List<DTOObservacao> _result = new ArrayList<DTOObservacao>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DTOObservacao _item_1;
        _item_1 = new DTOObservacao();
        _item_1.idObservacao = _cursor.getInt(_cursorIndexOfIdObservacao);
        _item_1.idCategoriaFilho = _cursor.getInt(_cursorIndexOfIdCategoriaFilho);
        _item_1.nome = _cursor.getString(_cursorIndexOfNome);
        _item_1.valor = _cursor.getFloat(_cursorIndexOfValor);
        _item_1.status = _cursor.getInt(_cursorIndexOfStatus);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      // Both the cursor and the statement are freed even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
