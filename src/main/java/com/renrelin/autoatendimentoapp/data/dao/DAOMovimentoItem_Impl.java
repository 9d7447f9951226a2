/*
 * Stores and reads sale items in the `movimento_itens` table of a Room database. Inserts and
 * deletes go through two prepared adapters, and each write runs in its own transaction on the
 * shared `__db`. Reads work in two passes. The first pass walks the item cursor, builds one
 * DTOMovimentoItem per row, and registers an empty list per item `_id` in three key-to-list maps.
 * The second pass hands each map to a private fetch method, which runs an IN query on the child
 * table and appends the matching rows to those same lists. Because a DTO and its map entry hold
 * the same list object, the children appear on the DTOs without a second lookup.
 */
package com.renrelin.autoatendimentoapp.data.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;
import android.support.v4.util.ArrayMap;

import com.renrelin.autoatendimentoapp.data.dto.DTOMovimentoComponente;
import com.renrelin.autoatendimentoapp.data.dto.DTOMovimentoExtra;
import com.renrelin.autoatendimentoapp.data.dto.DTOMovimentoItem;
import com.renrelin.autoatendimentoapp.data.dto.DTOMovimentoObservacao;
import com.renrelin.autoatendimentoapp.data.model.MovimentoItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class DAOMovimentoItem_Impl implements DAOMovimentoItem {
  /**
   * Database shared by every method; all queries, statements and transactions go through it.
   */
  private final RoomDatabase __db;

  /**
   * Holds the INSERT statement and the field binding for MovimentoItem; it is built once in the
   * constructor and reused by both insert methods.
   */
  private final EntityInsertionAdapter __insertionAdapterOfMovimentoItem;

  /**
   * Deletes rows by primary key only; no other field of the entity takes part in the match.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfMovimentoItem;

  public DAOMovimentoItem_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMovimentoItem = new EntityInsertionAdapter<MovimentoItem>(__db) {
      @Override
      public String createQuery() {
        // `nullif(?, 0)` turns an `_id` of 0 into NULL, so SQLite assigns a new rowid; any other
        // `_id` is inserted as given. INSERT OR ABORT makes an existing key fail the statement
        // rather than replace the row. Example: `_id` 0 gets a fresh id, while `_id` 7, already
        // present, throws a constraint error.
        return "INSERT OR ABORT INTO `movimento_itens`(`_id`,`idMovimento`,`idUsuario`,`idProduto`,`idComplemento`,`nome`,`valorUnit`,`quantidade`,`status`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MovimentoItem value) {
        // Bind indexes 1 to 9 must follow the column order in createQuery; changing one side
        // without the other writes values into the wrong columns.
        stmt.bindLong(1, value._id);
        stmt.bindLong(2, value.idMovimento);
        stmt.bindLong(3, value.idUsuario);
        stmt.bindLong(4, value.idProduto);
        stmt.bindLong(5, value.idComplemento);
        // nome is the only reference-typed field here, so it alone needs an explicit NULL bind;
        // the numeric fields are always bound as values.
        if (value.nome == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.nome);
        }
        stmt.bindDouble(7, value.valorUnit);
        stmt.bindDouble(8, value.quantidade);
        stmt.bindLong(9, value.status);
      }
    };
    this.__deletionAdapterOfMovimentoItem = new EntityDeletionOrUpdateAdapter<MovimentoItem>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `movimento_itens` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MovimentoItem value) {
        // Only `_id` is bound, so an item whose `_id` matches no row deletes nothing and raises no
        // error.
        stmt.bindLong(1, value._id);
      }
    };
  }

  @Override
  public void insert(final List<MovimentoItem> itens) {
    // One transaction covers the whole list, so if any insert throws, endTransaction runs without
    // the success mark and none of the items are kept.
    __db.beginTransaction();
    try {
      __insertionAdapterOfMovimentoItem.insert(itens);
      // The success mark must come after the insert and before endTransaction in the finally
      // block; if the insert throws, this line is skipped and the work is rolled back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(final MovimentoItem item) {
    __db.beginTransaction();
    try {
      // Returns the rowid SQLite assigned, which is the new `_id` when the item was passed with
      // `_id` 0.
      long _result = __insertionAdapterOfMovimentoItem.insertAndReturnId(item);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final MovimentoItem item) {
    __db.beginTransaction();
    try {
      // Runs the DELETE bound to this item's `_id`; it commits only if no exception is thrown
      // before the success mark.
      __deletionAdapterOfMovimentoItem.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<DTOMovimentoItem> getItensVenda(final int idMovimento) {
    final String _sql = "SELECT * FROM movimento_itens WHERE idMovimento=? ";
    // Acquires a pooled statement sized for one argument; the finally block hands it back with
    // release.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, idMovimento);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Maps from item `_id` to the list that will hold that item's children. The same list object
      // goes into the map and onto the DTO, so filling the map later fills the DTOs.
      final ArrayMap<Long, ArrayList<DTOMovimentoComponente>> _collectionmovimentoComponentes = new ArrayMap<Long, ArrayList<DTOMovimentoComponente>>();
      final ArrayMap<Long, ArrayList<DTOMovimentoObservacao>> _collectionmovimentoObservacoes = new ArrayMap<Long, ArrayList<DTOMovimentoObservacao>>();
      final ArrayMap<Long, ArrayList<DTOMovimentoExtra>> _collectionmovimentoExtras = new ArrayMap<Long, ArrayList<DTOMovimentoExtra>>();
      // Column positions are looked up once, before the loop; a missing column throws
      // IllegalArgumentException instead of reading the wrong column.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfIdMovimento = _cursor.getColumnIndexOrThrow("idMovimento");
      final int _cursorIndexOfIdUsuario = _cursor.getColumnIndexOrThrow("idUsuario");
      final int _cursorIndexOfIdProduto = _cursor.getColumnIndexOrThrow("idProduto");
      final int _cursorIndexOfIdComplemento = _cursor.getColumnIndexOrThrow("idComplemento");
      final int _cursorIndexOfNome = _cursor.getColumnIndexOrThrow("nome");
      final int _cursorIndexOfValorUnit = _cursor.getColumnIndexOrThrow("valorUnit");
      final int _cursorIndexOfQuantidade = _cursor.getColumnIndexOrThrow("quantidade");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      // Sizes the list to the cursor's row count so adding in the loop needs no resizing.
      final List<DTOMovimentoItem> _result = new ArrayList<DTOMovimentoItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DTOMovimentoItem _item;
        _item = new DTOMovimentoItem();
        _item._id = _cursor.getInt(_cursorIndexOfId);
        _item.idMovimento = _cursor.getInt(_cursorIndexOfIdMovimento);
        _item.idUsuario = _cursor.getInt(_cursorIndexOfIdUsuario);
        _item.idProduto = _cursor.getInt(_cursorIndexOfIdProduto);
        _item.idComplemento = _cursor.getInt(_cursorIndexOfIdComplemento);
        _item.nome = _cursor.getString(_cursorIndexOfNome);
        _item.valorUnit = _cursor.getFloat(_cursorIndexOfValorUnit);
        _item.quantidade = _cursor.getFloat(_cursorIndexOfQuantidade);
        _item.status = _cursor.getInt(_cursorIndexOfStatus);
        // Children lists are attached only when `_id` is not NULL. Reusing a list already in the
        // map makes two rows with the same key share one list, so each child row is added once and
        // shows on both.
        if (!_cursor.isNull(_cursorIndexOfId)) {
          final Long _key = _cursor.getLong(_cursorIndexOfId);
          ArrayList<DTOMovimentoComponente> _tmpmovimentoComponentesCollection = _collectionmovimentoComponentes.get(_key);
          if (_tmpmovimentoComponentesCollection == null) {
            _tmpmovimentoComponentesCollection = new ArrayList<DTOMovimentoComponente>();
            _collectionmovimentoComponentes.put(_key, _tmpmovimentoComponentesCollection);
          }
          _item.componentes = _tmpmovimentoComponentesCollection;
        }
        // Each relation uses its own map, so the same key gets a separate list for observations
        // and for extras.
        if (!_cursor.isNull(_cursorIndexOfId)) {
          final Long _key_1 = _cursor.getLong(_cursorIndexOfId);
          ArrayList<DTOMovimentoObservacao> _tmpmovimentoObservacoesCollection = _collectionmovimentoObservacoes.get(_key_1);
          if (_tmpmovimentoObservacoesCollection == null) {
            _tmpmovimentoObservacoesCollection = new ArrayList<DTOMovimentoObservacao>();
            _collectionmovimentoObservacoes.put(_key_1, _tmpmovimentoObservacoesCollection);
          }
          _item.observacoes = _tmpmovimentoObservacoesCollection;
        }
        if (!_cursor.isNull(_cursorIndexOfId)) {
          final Long _key_2 = _cursor.getLong(_cursorIndexOfId);
          ArrayList<DTOMovimentoExtra> _tmpmovimentoExtrasCollection = _collectionmovimentoExtras.get(_key_2);
          if (_tmpmovimentoExtrasCollection == null) {
            _tmpmovimentoExtrasCollection = new ArrayList<DTOMovimentoExtra>();
            _collectionmovimentoExtras.put(_key_2, _tmpmovimentoExtrasCollection);
          }
          _item.extras = _tmpmovimentoExtrasCollection;
        }
        _result.add(_item);
      }
      // The child fetches run after the loop, so each child table is queried once per batch of
      // keys rather than once per item. They run before finally, while the item cursor is still
      // open.
      __fetchRelationshipmovimentoComponentesAscomRenrelinAutoatendimentoappDataDtoDTOMovimentoComponente(_collectionmovimentoComponentes);
      __fetchRelationshipmovimentoObservacoesAscomRenrelinAutoatendimentoappDataDtoDTOMovimentoObservacao(_collectionmovimentoObservacoes);
      __fetchRelationshipmovimentoExtrasAscomRenrelinAutoatendimentoappDataDtoDTOMovimentoExtra(_collectionmovimentoExtras);
      return _result;
    } finally {
      // Closing the cursor and releasing the statement happen even when a child fetch throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DTOMovimentoItem getItem(final int idMov, final int idProduto) {
    final String _sql = "SELECT * FROM movimento_itens WHERE idMovimento=? and idProduto=? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, idMov);
    _argIndex = 2;
    _statement.bindLong(_argIndex, idProduto);
    final Cursor _cursor = __db.query(_statement);
    try {
      final ArrayMap<Long, ArrayList<DTOMovimentoComponente>> _collectionmovimentoComponentes = new ArrayMap<Long, ArrayList<DTOMovimentoComponente>>();
      final ArrayMap<Long, ArrayList<DTOMovimentoObservacao>> _collectionmovimentoObservacoes = new ArrayMap<Long, ArrayList<DTOMovimentoObservacao>>();
      final ArrayMap<Long, ArrayList<DTOMovimentoExtra>> _collectionmovimentoExtras = new ArrayMap<Long, ArrayList<DTOMovimentoExtra>>();
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfIdMovimento = _cursor.getColumnIndexOrThrow("idMovimento");
      final int _cursorIndexOfIdUsuario = _cursor.getColumnIndexOrThrow("idUsuario");
      final int _cursorIndexOfIdProduto = _cursor.getColumnIndexOrThrow("idProduto");
      final int _cursorIndexOfIdComplemento = _cursor.getColumnIndexOrThrow("idComplemento");
      final int _cursorIndexOfNome = _cursor.getColumnIndexOrThrow("nome");
      final int _cursorIndexOfValorUnit = _cursor.getColumnIndexOrThrow("valorUnit");
      final int _cursorIndexOfQuantidade = _cursor.getColumnIndexOrThrow("quantidade");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final DTOMovimentoItem _result;
      // When moveToFirst fails, `_result` is null and the maps stay empty, so the fetch calls
      // below return at once without querying.
      if(_cursor.moveToFirst()) {
        _result = new DTOMovimentoItem();
        _result._id = _cursor.getInt(_cursorIndexOfId);
        _result.idMovimento = _cursor.getInt(_cursorIndexOfIdMovimento);
        _result.idUsuario = _cursor.getInt(_cursorIndexOfIdUsuario);
        _result.idProduto = _cursor.getInt(_cursorIndexOfIdProduto);
        _result.idComplemento = _cursor.getInt(_cursorIndexOfIdComplemento);
        _result.nome = _cursor.getString(_cursorIndexOfNome);
        _result.valorUnit = _cursor.getFloat(_cursorIndexOfValorUnit);
        _result.quantidade = _cursor.getFloat(_cursorIndexOfQuantidade);
        _result.status = _cursor.getInt(_cursorIndexOfStatus);
        if (!_cursor.isNull(_cursorIndexOfId)) {
          final Long _key = _cursor.getLong(_cursorIndexOfId);
          ArrayList<DTOMovimentoComponente> _tmpmovimentoComponentesCollection = _collectionmovimentoComponentes.get(_key);
          if (_tmpmovimentoComponentesCollection == null) {
            _tmpmovimentoComponentesCollection = new ArrayList<DTOMovimentoComponente>();
            _collectionmovimentoComponentes.put(_key, _tmpmovimentoComponentesCollection);
          }
          _result.componentes = _tmpmovimentoComponentesCollection;
        }
        if (!_cursor.isNull(_cursorIndexOfId)) {
          final Long _key_1 = _cursor.getLong(_cursorIndexOfId);
          ArrayList<DTOMovimentoObservacao> _tmpmovimentoObservacoesCollection = _collectionmovimentoObservacoes.get(_key_1);
          if (_tmpmovimentoObservacoesCollection == null) {
            _tmpmovimentoObservacoesCollection = new ArrayList<DTOMovimentoObservacao>();
            _collectionmovimentoObservacoes.put(_key_1, _tmpmovimentoObservacoesCollection);
          }
          _result.observacoes = _tmpmovimentoObservacoesCollection;
        }
        if (!_cursor.isNull(_cursorIndexOfId)) {
          final Long _key_2 = _cursor.getLong(_cursorIndexOfId);
          ArrayList<DTOMovimentoExtra> _tmpmovimentoExtrasCollection = _collectionmovimentoExtras.get(_key_2);
          if (_tmpmovimentoExtrasCollection == null) {
            _tmpmovimentoExtrasCollection = new ArrayList<DTOMovimentoExtra>();
            _collectionmovimentoExtras.put(_key_2, _tmpmovimentoExtrasCollection);
          }
          _result.extras = _tmpmovimentoExtrasCollection;
        }
      } else {
        _result = null;
      }
      // With at most one row, each map holds zero or one key, so each fetch is at most one query
      // with a single placeholder.
      __fetchRelationshipmovimentoComponentesAscomRenrelinAutoatendimentoappDataDtoDTOMovimentoComponente(_collectionmovimentoComponentes);
      __fetchRelationshipmovimentoObservacoesAscomRenrelinAutoatendimentoappDataDtoDTOMovimentoObservacao(_collectionmovimentoObservacoes);
      __fetchRelationshipmovimentoExtrasAscomRenrelinAutoatendimentoappDataDtoDTOMovimentoExtra(_collectionmovimentoExtras);
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Fills the component lists in `_map`, keyed by item `_id`, from `movimento_componentes`; rows
   * whose idItem is not a key in the map are dropped. An empty map returns at once.
   */
  private void __fetchRelationshipmovimentoComponentesAscomRenrelinAutoatendimentoappDataDtoDTOMovimentoComponente(
      final ArrayMap<Long, ArrayList<DTOMovimentoComponente>> _map) {
    final Set<Long> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Split into batches of at most 999 keys (SQLite bind parameter limit)
    if(_map.size() > 999) {
      // Each batch is a new map holding up to 999 entries copied from `_map` by position. The
      // lists themselves are shared, so rows added by the recursive call land on the original
      // DTOs. Example: 2500 keys give batches of 999, 999 and 502, with the last one sent after
      // the loop.
      ArrayMap<Long, ArrayList<DTOMovimentoComponente>> _tmpInnerMap = new ArrayMap<Long, ArrayList<DTOMovimentoComponente>>(999);
      final int _limit = _map.size();
      int _mapIndex = 0;
      int _tmpIndex = 0;
      while(_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // A full batch is fetched recursively, which then takes the unbatched path below, and a
        // fresh map starts for the next keys.
        if(_tmpIndex == 999) {
          __fetchRelationshipmovimentoComponentesAscomRenrelinAutoatendimentoappDataDtoDTOMovimentoComponente(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<Long, ArrayList<DTOMovimentoComponente>>(999);
          _tmpIndex = 0;
        }
      }
      // Sends the remainder. It is skipped when the size is an exact multiple of 999; for example,
      // 1998 keys make two full batches and leave nothing.
      if(_tmpIndex > 0) {
        __fetchRelationshipmovimentoComponentesAscomRenrelinAutoatendimentoappDataDtoDTOMovimentoComponente(_tmpInnerMap);
      }
      // Returning here keeps the single-query path below from ever running with more than 999
      // placeholders.
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `_id`,`idItem`,`idProduto`,`idComplementoItem`,`idProdutoComplemento`,`tipoCalculo`,`nome`,`comentario`,`valor`,`quantidade`,`ordem` FROM `movimento_componentes` WHERE `idItem` IN (");
    final int _inputSize = __mapKeySet.size();
    // Appends one `?` per key, comma-separated, so the placeholder count equals the argument count
    // the statement was acquired with.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds the keys in key-set iteration order from index 1. Order does not matter for IN; what
    // matters is that every placeholder gets a value.
    for (Long _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = __db.query(_stmt);
    try {
      // getColumnIndex returns -1 instead of throwing when the column is absent; in that case
      // nothing is attached and every list stays empty.
      final int _itemKeyIndex = _cursor.getColumnIndex("idItem");
      if (_itemKeyIndex == -1) {
        return;
      }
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
      while(_cursor.moveToNext()) {
        // A row with a NULL idItem cannot match any key, so it is skipped.
        if (!_cursor.isNull(_itemKeyIndex)) {
          final Long _tmpKey = _cursor.getLong(_itemKeyIndex);
          final ArrayList<DTOMovimentoComponente> _tmpRelation = _map.get(_tmpKey);
          // A missing list means the row's idItem is not among this map's keys, so the row is not
          // attached anywhere.
          if (_tmpRelation != null) {
            final DTOMovimentoComponente _item_1;
            _item_1 = new DTOMovimentoComponente();
            _item_1._id = _cursor.getInt(_cursorIndexOfId);
            _item_1.idItem = _cursor.getInt(_cursorIndexOfIdItem);
            _item_1.idProduto = _cursor.getInt(_cursorIndexOfIdProduto);
            _item_1.idComplementoItem = _cursor.getInt(_cursorIndexOfIdComplementoItem);
            _item_1.idProdutoComplemento = _cursor.getInt(_cursorIndexOfIdProdutoComplemento);
            _item_1.tipoCalculo = _cursor.getInt(_cursorIndexOfTipoCalculo);
            _item_1.nome = _cursor.getString(_cursorIndexOfNome);
            _item_1.comentario = _cursor.getString(_cursorIndexOfComentario);
            _item_1.valor = _cursor.getFloat(_cursorIndexOfValor);
            _item_1.quantidade = _cursor.getInt(_cursorIndexOfQuantidade);
            _item_1.ordem = _cursor.getInt(_cursorIndexOfOrdem);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      // Closes the cursor even when reading a row throws.
      _cursor.close();
    }
  }

  /**
   * Fills observation lists from `movimento_observacoes` using the same scheme as the component
   * fetch: batches of up to 999 keys, then one IN query per batch, with each row attached to the
   * list of its idItem.
   */
  private void __fetchRelationshipmovimentoObservacoesAscomRenrelinAutoatendimentoappDataDtoDTOMovimentoObservacao(
      final ArrayMap<Long, ArrayList<DTOMovimentoObservacao>> _map) {
    final Set<Long> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Split into batches of at most 999 keys (SQLite bind parameter limit)
    if(_map.size() > 999) {
      ArrayMap<Long, ArrayList<DTOMovimentoObservacao>> _tmpInnerMap = new ArrayMap<Long, ArrayList<DTOMovimentoObservacao>>(999);
      final int _limit = _map.size();
      int _mapIndex = 0;
      int _tmpIndex = 0;
      while(_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // After 999 entries, fetches them through the recursive call and restarts the batch
        // counter.
        if(_tmpIndex == 999) {
          __fetchRelationshipmovimentoObservacoesAscomRenrelinAutoatendimentoappDataDtoDTOMovimentoObservacao(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<Long, ArrayList<DTOMovimentoObservacao>>(999);
          _tmpIndex = 0;
        }
      }
      // Sends the last partial batch, if any keys are left after the full batches.
      if(_tmpIndex > 0) {
        __fetchRelationshipmovimentoObservacoesAscomRenrelinAutoatendimentoappDataDtoDTOMovimentoObservacao(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `_id`,`idItem`,`idProduto`,`idObservacao`,`nome`,`comentario`,`valor` FROM `movimento_observacoes` WHERE `idItem` IN (");
    final int _inputSize = __mapKeySet.size();
    // Keeps the placeholder count equal to the number of keys, which the statement's argument
    // count also uses.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = __db.query(_stmt);
    try {
      // If idItem is absent from the result, the method returns and leaves the observation lists
      // empty.
      final int _itemKeyIndex = _cursor.getColumnIndex("idItem");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfIdItem = _cursor.getColumnIndexOrThrow("idItem");
      final int _cursorIndexOfIdProduto = _cursor.getColumnIndexOrThrow("idProduto");
      final int _cursorIndexOfIdObservacao = _cursor.getColumnIndexOrThrow("idObservacao");
      final int _cursorIndexOfNome = _cursor.getColumnIndexOrThrow("nome");
      final int _cursorIndexOfComentario = _cursor.getColumnIndexOrThrow("comentario");
      final int _cursorIndexOfValor = _cursor.getColumnIndexOrThrow("valor");
      while(_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final Long _tmpKey = _cursor.getLong(_itemKeyIndex);
          final ArrayList<DTOMovimentoObservacao> _tmpRelation = _map.get(_tmpKey);
          // Only rows whose idItem is a key in this map are turned into DTOs.
          if (_tmpRelation != null) {
            final DTOMovimentoObservacao _item_1;
            _item_1 = new DTOMovimentoObservacao();
            _item_1._id = _cursor.getInt(_cursorIndexOfId);
            _item_1.idItem = _cursor.getInt(_cursorIndexOfIdItem);
            _item_1.idProduto = _cursor.getInt(_cursorIndexOfIdProduto);
            _item_1.idObservacao = _cursor.getInt(_cursorIndexOfIdObservacao);
            _item_1.nome = _cursor.getString(_cursorIndexOfNome);
            _item_1.comentario = _cursor.getString(_cursorIndexOfComentario);
            _item_1.valor = _cursor.getFloat(_cursorIndexOfValor);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Fills extra lists from `movimento_extras` in the same way: an empty map returns at once, more
   * than 999 keys are split into batches, and each row is attached to the list of its idItem.
   */
  private void __fetchRelationshipmovimentoExtrasAscomRenrelinAutoatendimentoappDataDtoDTOMovimentoExtra(
      final ArrayMap<Long, ArrayList<DTOMovimentoExtra>> _map) {
    final Set<Long> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Split into batches of at most 999 keys (SQLite bind parameter limit)
    if(_map.size() > 999) {
      ArrayMap<Long, ArrayList<DTOMovimentoExtra>> _tmpInnerMap = new ArrayMap<Long, ArrayList<DTOMovimentoExtra>>(999);
      final int _limit = _map.size();
      int _mapIndex = 0;
      int _tmpIndex = 0;
      while(_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // Sends each full batch of 999 through the recursive call, which takes the single-query
        // path.
        if(_tmpIndex == 999) {
          __fetchRelationshipmovimentoExtrasAscomRenrelinAutoatendimentoappDataDtoDTOMovimentoExtra(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<Long, ArrayList<DTOMovimentoExtra>>(999);
          _tmpIndex = 0;
        }
      }
      if(_tmpIndex > 0) {
        __fetchRelationshipmovimentoExtrasAscomRenrelinAutoatendimentoappDataDtoDTOMovimentoExtra(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // idItem is not the first selected column, but the join key is found by name below, so the
    // column order in this list does not affect matching.
    _stringBuilder.append("SELECT `_id`,`idComplementoExtra`,`idComplemento`,`idComplementoItem`,`idItem`,`idProduto`,`nome`,`ingredientes`,`valor`,`quantidade` FROM `movimento_extras` WHERE `idItem` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    final Cursor _cursor = __db.query(_stmt);
    try {
      final int _itemKeyIndex = _cursor.getColumnIndex("idItem");
      // Without an idItem column no row can be matched, so the lists are left as they are.
      if (_itemKeyIndex == -1) {
        return;
      }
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
      while(_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final Long _tmpKey = _cursor.getLong(_itemKeyIndex);
          final ArrayList<DTOMovimentoExtra> _tmpRelation = _map.get(_tmpKey);
          // Rows for items outside this batch get no list and are skipped.
          if (_tmpRelation != null) {
            final DTOMovimentoExtra _item_1;
            _item_1 = new DTOMovimentoExtra();
            _item_1._id = _cursor.getInt(_cursorIndexOfId);
            _item_1.idComplementoExtra = _cursor.getInt(_cursorIndexOfIdComplementoExtra);
            _item_1.idComplemento = _cursor.getInt(_cursorIndexOfIdComplemento);
            _item_1.idComplementoItem = _cursor.getInt(_cursorIndexOfIdComplementoItem);
            _item_1.idItem = _cursor.getInt(_cursorIndexOfIdItem);
            _item_1.idProduto = _cursor.getInt(_cursorIndexOfIdProduto);
            _item_1.nome = _cursor.getString(_cursorIndexOfNome);
            _item_1.ingredientes = _cursor.getString(_cursorIndexOfIngredientes);
            _item_1.valor = _cursor.getFloat(_cursorIndexOfValor);
            _item_1.quantidade = _cursor.getInt(_cursorIndexOfQuantidade);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
