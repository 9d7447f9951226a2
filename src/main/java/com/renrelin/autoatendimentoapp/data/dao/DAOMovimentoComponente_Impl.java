/*
 * Stores and reads MovimentoComponente rows of the movimento_componentes table through a Room
 * database. One insertion adapter, built in the constructor, is shared by both insert methods, and
 * each insert runs in its own transaction. getComponentesByIdItem runs a parameterized SELECT and
 * copies each cursor row into a new DTOMovimentoComponente. Callers write the model type and read
 * back the DTO type.
 */
package com.renrelin.autoatendimentoapp.data.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.renrelin.autoatendimentoapp.data.dto.DTOMovimentoComponente;
import com.renrelin.autoatendimentoapp.data.model.MovimentoComponente;

import java.util.ArrayList;
import java.util.List;

public class DAOMovimentoComponente_Impl implements DAOMovimentoComponente {
  private final RoomDatabase __db;

  /**
   * Holds the INSERT text and the binding logic that both insert overloads share. A column added
   * to the table must be added to both createQuery and bind, in the same order.
   */
  private final EntityInsertionAdapter __insertionAdapterOfMovimentoComponente;

  public DAOMovimentoComponente_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMovimentoComponente = new EntityInsertionAdapter<MovimentoComponente>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a bound _id of 0 into NULL, so a new entity still holding 0 lets
        // SQLite choose the key. OR ABORT makes a constraint conflict throw instead of skipping
        // the row.
        return "INSERT OR ABORT INTO `movimento_componentes`(`_id`,`idItem`,`idProduto`,`idComplementoItem`,`idProdutoComplemento`,`tipoCalculo`,`nome`,`comentario`,`valor`,`quantidade`,`ordem`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MovimentoComponente value) {
        // Indexes 1 to 11 follow the createQuery column list one for one; idItem is the second
        // column, so it binds at index 2.
        stmt.bindLong(1, value._id);
        stmt.bindLong(2, value.idItem);
        stmt.bindLong(3, value.idProduto);
        stmt.bindLong(4, value.idComplementoItem);
        stmt.bindLong(5, value.idProdutoComplemento);
        stmt.bindLong(6, value.tipoCalculo);
        // bindString does not accept null, so a null nome is bound as SQL NULL.
        if (value.nome == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.nome);
        }
        if (value.comentario == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.comentario);
        }
        stmt.bindDouble(9, value.valor);
        stmt.bindDouble(10, value.quantidade);
        stmt.bindLong(11, value.ordem);
      }
    };
  }

  @Override
  public void insert(List<MovimentoComponente> componentes) {
    // If any row fails, setTransactionSuccessful is skipped, and endTransaction in finally rolls
    // back every row already written by this call.
    __db.beginTransaction();
    try {
      __insertionAdapterOfMovimentoComponente.insert(componentes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(MovimentoComponente componente) {
    __db.beginTransaction();
    try {
      // With an _id of 0, the returned id is the key SQLite assigned.
      long _result = __insertionAdapterOfMovimentoComponente.insertAndReturnId(componente);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<DTOMovimentoComponente> getComponentesByIdItem(int id) {
    final String _sql = "SELECT * FROM movimento_componentes WHERE idItem=? ";
    // The statement comes from a shared pool, sized here for one argument, and is released in
    // finally so it can be reused.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before the loop, so SELECT * order does not
      // matter; a missing column throws IllegalArgumentException.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfIdItem = _cursor.getColumnIndexOrThrow("idItem");
      final int _cursorIndexOfIdProduto = _cursor.getColumnIndexOrThrow("idProduto");
      final int _cursorIndexOfIdComplementoItem = _cursor.getColumnIndexOrThrow("idComplementoItem");
      final int _cursorIndexOfIdProdutoComplemento = _cursor.getColumnIndexOrThrow("idProdutoComplemento");
      final int _cursorIndexOfTipoCalculo = _cursor.getColumnIndexOrThrow("tipoCalculo");
      final int _cursorIndexOfNome = _cursor.getColumnIndexOrThrow("nome");
      final int _cursorIndexOfComentario = _cursor.getColumnIndexOrThrow("comentario");
      final int _cursorIndexOfValor = _cursor.getColumnIndexOrThrow("valor");
      final int _cursorIndexOfQuantidade = _cursor.getColumnIndexOrThrow("quantidade");
      final int _cursorIndexOfOrdem = _cursor.getColumnIndexOrThrow("ordem");
      // If no row matches idItem, the loop never runs and an empty list is returned.
      final List<DTOMovimentoComponente> _result = new ArrayList<DTOMovimentoComponente>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DTOMovimentoComponente _item;
        _item = new DTOMovimentoComponente();
        _item._id = _cursor.getInt(_cursorIndexOfId);
        _item.idItem = _cursor.getInt(_cursorIndexOfIdItem);
        _item.idProduto = _cursor.getInt(_cursorIndexOfIdProduto);
        _item.idComplementoItem = _cursor.getInt(_cursorIndexOfIdComplementoItem);
        _item.idProdutoComplemento = _cursor.getInt(_cursorIndexOfIdProdutoComplemento);
        _item.tipoCalculo = _cursor.getInt(_cursorIndexOfTipoCalculo);
        // A NULL column gives null from getString, while the numeric getters read NULL as 0.
        _item.nome = _cursor.getString(_cursorIndexOfNome);
        _item.comentario = _cursor.getString(_cursorIndexOfComentario);
        _item.valor = _cursor.getFloat(_cursorIndexOfValor);
        _item.quantidade = _cursor.getInt(_cursorIndexOfQuantidade);
        _item.ordem = _cursor.getInt(_cursorIndexOfOrdem);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
