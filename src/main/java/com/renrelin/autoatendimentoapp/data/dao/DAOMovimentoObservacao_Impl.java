/*
 * Stores and reads observation entries of the movimento_observacoes table through Room. The
 * constructor builds one insertion adapter on the given RoomDatabase, and both insert overloads
 * share it. Each insert wraps its work in a transaction, so a row that fails inside a list leaves
 * none of that list written. getObservacoesByIdItem runs a pooled one-argument query and copies
 * each cursor row into a DTOMovimentoObservacao. It frees the cursor and the statement whether or
 * not reading succeeds.
 */
package com.renrelin.autoatendimentoapp.data.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.renrelin.autoatendimentoapp.data.dto.DTOMovimentoObservacao;
import com.renrelin.autoatendimentoapp.data.model.MovimentoObservacao;

import java.util.ArrayList;
import java.util.List;

public class DAOMovimentoObservacao_Impl implements DAOMovimentoObservacao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfMovimentoObservacao;

  public DAOMovimentoObservacao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMovimentoObservacao = new EntityInsertionAdapter<MovimentoObservacao>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores an _id of 0 as NULL, so an object still holding the default 0 does
        // not insert the literal key 0. With OR ABORT, a constraint conflict throws instead of
        // replacing an existing row.
        return "INSERT OR ABORT INTO `movimento_observacoes`(`_id`,`idItem`,`idProduto`,`idObservacao`,`nome`,`comentario`,`valor`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MovimentoObservacao value) {
        stmt.bindLong(1, value._id);
        stmt.bindLong(2, value.idItem);
        stmt.bindLong(3, value.idProduto);
        stmt.bindLong(4, value.idObservacao);
        // Null text is bound as SQL NULL explicitly instead of being passed to bindString.
        if (value.nome == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.nome);
        }
        if (value.comentario == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.comentario);
        }
        stmt.bindDouble(7, value.valor);
      }
    };
  }

  @Override
  public void insert(List<MovimentoObservacao> items) {
    // If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls back.
    // For example, a conflict on the third of five items discards the first two as well.
    __db.beginTransaction();
    try {
      __insertionAdapterOfMovimentoObservacao.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(MovimentoObservacao item) {
    __db.beginTransaction();
    try {
      // The returned value is the SQLite row id of the inserted row.
      long _result = __insertionAdapterOfMovimentoObservacao.insertAndReturnId(item);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<DTOMovimentoObservacao> getObservacoesByIdItem(int idItem) {
    final String _sql = "SELECT * FROM movimento_observacoes WHERE idItem=? ";
    // acquire hands out a pooled statement sized for one bound argument. It must go back to the
    // pool through release in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, idItem);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up once, before the loop. A missing column makes
      // getColumnIndexOrThrow throw IllegalArgumentException.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfIdItem = _cursor.getColumnIndexOrThrow("idItem");
      final int _cursorIndexOfIdProduto = _cursor.getColumnIndexOrThrow("idProduto");
      final int _cursorIndexOfIdObservacao = _cursor.getColumnIndexOrThrow("idObservacao");
      final int _cursorIndexOfNome = _cursor.getColumnIndexOrThrow("nome");
      final int _cursorIndexOfComentario = _cursor.getColumnIndexOrThrow("comentario");
      final int _cursorIndexOfValor = _cursor.getColumnIndexOrThrow("valor");
      // The list is presized with the row count. An idItem with no rows yields an empty list, not
      // null.
      final List<DTOMovimentoObservacao> _result = new ArrayList<DTOMovimentoObservacao>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DTOMovimentoObservacao _item;
        _item = new DTOMovimentoObservacao();
        _item._id = _cursor.getInt(_cursorIndexOfId);
        _item.idItem = _cursor.getInt(_cursorIndexOfIdItem);
        _item.idProduto = _cursor.getInt(_cursorIndexOfIdProduto);
        _item.idObservacao = _cursor.getInt(_cursorIndexOfIdObservacao);
        _item.nome = _cursor.getString(_cursorIndexOfNome);
        _item.comentario = _cursor.getString(_cursorIndexOfComentario);
        _item.valor = _cursor.getFloat(_cursorIndexOfValor);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released even when reading a column throws.
      _cursor.close();
      _statement.release();
    }
  }
}
