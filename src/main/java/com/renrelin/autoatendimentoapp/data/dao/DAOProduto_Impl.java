/*
 * Reads and writes the produtos table and its links to complementos through the RoomDatabase
 * passed to the constructor. Writes use a prepared insert adapter or a shared delete statement.
 * Each write runs in a transaction that is marked successful only after the statement completes,
 * so an exception rolls the change back. Reads acquire a pooled RoomSQLiteQuery, bind 1-based
 * arguments, copy the Cursor into DTOProduto or DTOAba objects, and close the cursor and release
 * the query in finally. get lists the products of a category pair, getAbas lists the complemento
 * tabs for a set of products, and getAba fetches one tab.
 */
package com.renrelin.autoatendimentoapp.data.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;

import com.renrelin.autoatendimentoapp.data.dto.DTOAba;
import com.renrelin.autoatendimentoapp.data.dto.DTOProduto;
import com.renrelin.autoatendimentoapp.data.model.Produto;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class DAOProduto_Impl implements DAOProduto {
  /**
   * Database that every statement and query runs against; it also owns the transactions each write
   * method begins and ends.
   */
  private final RoomDatabase __db;

  /**
   * Builds and binds the produtos insert statement; both insert overloads share it.
   */
  private final EntityInsertionAdapter __insertionAdapterOfProduto;

  /**
   * Reusable DELETE statement; every acquire must be paired with a release so the compiled
   * statement can be handed out again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public DAOProduto_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProduto = new EntityInsertionAdapter<Produto>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an _id of 0 into NULL, so a Produto left at the default _id is stored
        // without an explicit key value; OR ABORT makes a constraint conflict throw instead of
        // replacing a row.
        return "INSERT OR ABORT INTO `produtos`(`_id`,`idProduto`,`idCategoria`,`idCategoriaFilho`,`nome`,`valor`,`status`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Produto value) {
        stmt.bindLong(1, value._id);
        stmt.bindLong(2, value.idProduto);
        stmt.bindLong(3, value.idCategoria);
        stmt.bindLong(4, value.idCategoriaFilho);
        // nome is the only value here that can be null; bindString rejects null, so a null nome is
        // bound as NULL explicitly.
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
        final String _query = "DELETE FROM produtos";
        return _query;
      }
    };
  }

  @Override
  public void insert(List<Produto> list) {
    // All rows of the list go in one transaction: if any row aborts, setTransactionSuccessful is
    // never reached and endTransaction rolls back the rows already inserted from this list.
    __db.beginTransaction();
    try {
      __insertionAdapterOfProduto.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(Produto produto) {
    __db.beginTransaction();
    try {
      // Returns the row id SQLite assigns to the inserted row.
      long _result = __insertionAdapterOfProduto.insertAndReturnId(produto);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete() {
    // The statement is acquired before the transaction and released in finally after it ends, so
    // it is returned to the shared pool even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    __db.beginTransaction();
    try {
      // Removes every product row, since there is no WHERE clause; this statement leaves
      // produto_complementos rows untouched.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public List<DTOProduto> get(int idCategoriaPai, int idCategoriaFilho) {
    // LEFT JOIN keeps products that have no complemento, and for them tipoCalculo and
    // idComplemento come back NULL. GROUP BY p.idProduto collapses a product with several
    // complementos into one row, and those two columns are taken from one of its joined rows. Only
    // products with status 0 are returned, sorted by nome.
    final String _sql = "SELECT p.idProduto, p.idCategoria, p.idCategoriaFilho, c.tipoCalculo, p.nome, p.valor, p.status, c.idComplemento FROM produtos p LEFT JOIN produto_complementos pc ON p.idProduto = pc.idProduto LEFT JOIN complementos c ON c.idComplemento = pc.idComplemento WHERE p.idCategoria=? AND p.idCategoriaFilho=? AND p.status=0 GROUP BY p.idProduto ORDER BY p.nome";
    // The 2 is the number of bound arguments; the pooled query must be released after use, which
    // the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, idCategoriaPai);
    _argIndex = 2;
    _statement.bindLong(_argIndex, idCategoriaFilho);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are looked up by name once, before the loop; getColumnIndexOrThrow throws
      // IllegalArgumentException if a name is dropped from the SELECT list.
      final int _cursorIndexOfIdProduto = _cursor.getColumnIndexOrThrow("idProduto");
      final int _cursorIndexOfIdCategoria = _cursor.getColumnIndexOrThrow("idCategoria");
      final int _cursorIndexOfIdCategoriaFilho = _cursor.getColumnIndexOrThrow("idCategoriaFilho");
      final int _cursorIndexOfTipoCalculo = _cursor.getColumnIndexOrThrow("tipoCalculo");
      final int _cursorIndexOfNome = _cursor.getColumnIndexOrThrow("nome");
      final int _cursorIndexOfValor = _cursor.getColumnIndexOrThrow("valor");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfIdComplemento = _cursor.getColumnIndexOrThrow("idComplemento");
      // Sized from the cursor's row count; a query with no matches yields an empty list, not null.
      final List<DTOProduto> _result = new ArrayList<DTOProduto>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DTOProduto _item;
        _item = new DTOProduto();
        _item.idProduto = _cursor.getInt(_cursorIndexOfIdProduto);
        _item.idCategoria = _cursor.getInt(_cursorIndexOfIdCategoria);
        _item.idCategoriaFilho = _cursor.getInt(_cursorIndexOfIdCategoriaFilho);
        // For a product without a complemento, the NULL tipoCalculo and idComplemento read as 0
        // through getInt.
        _item.tipoCalculo = _cursor.getInt(_cursorIndexOfTipoCalculo);
        _item.nome = _cursor.getString(_cursorIndexOfNome);
        // valor is bound as a double on insert but narrowed to float here.
        _item.valor = _cursor.getFloat(_cursorIndexOfValor);
        _item.status = _cursor.getInt(_cursorIndexOfStatus);
        _item.idComplemento = _cursor.getInt(_cursorIndexOfIdComplemento);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DTOAba> getAbas(int[] idProduto) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The ON clause only filters links by product; the WHERE condition is what pairs each link
    // with its complemento.
    _stringBuilder.append("SELECT pc.idProduto, pc.idComplemento, c.nome, c.nomeAba, c.tipoCalculo, pc.quantidadeMinima, pc.quantidadeMaxima, pc.ordem, pc.status, pc.idProdutoComplemento FROM complementos c INNER JOIN produto_complementos pc ON pc.idProduto IN (");
    final int _inputSize = idProduto.length;
    // Appends one ? per id, comma separated: for ids {3, 7} the SQL reads IN (?,?), and the loop
    // below binds 3 at index 1 and 7 at index 2. An empty array appends no placeholders and binds
    // nothing.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // GROUP BY pc.idComplemento returns a complemento shared by several of the given products only
    // once, with idProduto and the link columns taken from one of those links. c.status=0 filters
    // complementos, while pc.status is returned without filtering.
    _stringBuilder.append(") WHERE c.idComplemento=pc.idComplemento AND c.status=0 GROUP BY pc.idComplemento ORDER BY pc.ordem");
    final String _sql = _stringBuilder.toString();
    // The leading 0 is the count of fixed arguments before the IN list.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int _item : idProduto) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfIdProduto = _cursor.getColumnIndexOrThrow("idProduto");
      final int _cursorIndexOfIdComplemento = _cursor.getColumnIndexOrThrow("idComplemento");
      final int _cursorIndexOfNome = _cursor.getColumnIndexOrThrow("nome");
      final int _cursorIndexOfNomeAba = _cursor.getColumnIndexOrThrow("nomeAba");
      final int _cursorIndexOfTipoCalculo = _cursor.getColumnIndexOrThrow("tipoCalculo");
      final int _cursorIndexOfQuantidadeMinima = _cursor.getColumnIndexOrThrow("quantidadeMinima");
      final int _cursorIndexOfQuantidadeMaxima = _cursor.getColumnIndexOrThrow("quantidadeMaxima");
      final int _cursorIndexOfOrdem = _cursor.getColumnIndexOrThrow("ordem");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfIdProdutoComplemento = _cursor.getColumnIndexOrThrow("idProdutoComplemento");
      final List<DTOAba> _result = new ArrayList<DTOAba>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DTOAba _item_1;
        _item_1 = new DTOAba();
        _item_1.idProduto = _cursor.getInt(_cursorIndexOfIdProduto);
        _item_1.idComplemento = _cursor.getInt(_cursorIndexOfIdComplemento);
        _item_1.nome = _cursor.getString(_cursorIndexOfNome);
        _item_1.nomeAba = _cursor.getString(_cursorIndexOfNomeAba);
        _item_1.tipoCalculo = _cursor.getInt(_cursorIndexOfTipoCalculo);
        _item_1.quantidadeMinima = _cursor.getInt(_cursorIndexOfQuantidadeMinima);
        _item_1.quantidadeMaxima = _cursor.getInt(_cursorIndexOfQuantidadeMaxima);
        _item_1.ordem = _cursor.getInt(_cursorIndexOfOrdem);
        _item_1.status = _cursor.getInt(_cursorIndexOfStatus);
        _item_1.idProdutoComplemento = _cursor.getInt(_cursorIndexOfIdProdutoComplemento);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DTOAba getAba(int idProduto, int idComplemento) {
    // Same columns as getAbas, narrowed to one product and one complemento; LIMIT 1 keeps at most
    // one row.
    final String _sql = "SELECT pc.idProduto, pc.idComplemento, c.nome, c.nomeAba, c.tipoCalculo, pc.quantidadeMinima, pc.quantidadeMaxima, pc.ordem, pc.status, pc.idProdutoComplemento FROM complementos c INNER JOIN produto_complementos pc ON pc.idProduto=? WHERE c.idComplemento=pc.idComplemento AND pc.idComplemento=? AND c.status=0 GROUP BY pc.idComplemento ORDER BY pc.ordem LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, idProduto);
    _argIndex = 2;
    _statement.bindLong(_argIndex, idComplemento);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfIdProduto = _cursor.getColumnIndexOrThrow("idProduto");
      final int _cursorIndexOfIdComplemento = _cursor.getColumnIndexOrThrow("idComplemento");
      final int _cursorIndexOfNome = _cursor.getColumnIndexOrThrow("nome");
      final int _cursorIndexOfNomeAba = _cursor.getColumnIndexOrThrow("nomeAba");
      final int _cursorIndexOfTipoCalculo = _cursor.getColumnIndexOrThrow("tipoCalculo");
      final int _cursorIndexOfQuantidadeMinima = _cursor.getColumnIndexOrThrow("quantidadeMinima");
      final int _cursorIndexOfQuantidadeMaxima = _cursor.getColumnIndexOrThrow("quantidadeMaxima");
      final int _cursorIndexOfOrdem = _cursor.getColumnIndexOrThrow("ordem");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfIdProdutoComplemento = _cursor.getColumnIndexOrThrow("idProdutoComplemento");
      final DTOAba _result;
      // When nothing matches, including when the complemento's status is not 0, the method returns
      // null rather than an empty DTOAba.
      if(_cursor.moveToFirst()) {
        _result = new DTOAba();
        _result.idProduto = _cursor.getInt(_cursorIndexOfIdProduto);
        _result.idComplemento = _cursor.getInt(_cursorIndexOfIdComplemento);
        _result.nome = _cursor.getString(_cursorIndexOfNome);
        _result.nomeAba = _cursor.getString(_cursorIndexOfNomeAba);
        _result.tipoCalculo = _cursor.getInt(_cursorIndexOfTipoCalculo);
        _result.quantidadeMinima = _cursor.getInt(_cursorIndexOfQuantidadeMinima);
        _result.quantidadeMaxima = _cursor.getInt(_cursorIndexOfQuantidadeMaxima);
        _result.ordem = _cursor.getInt(_cursorIndexOfOrdem);
        _result.status = _cursor.getInt(_cursorIndexOfStatus);
        _result.idProdutoComplemento = _cursor.getInt(_cursorIndexOfIdProdutoComplemento);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
