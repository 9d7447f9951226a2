/*
 * Reads and writes rows of the movimentos table through Room on the given RoomDatabase, and for
 * reads builds a DTOMovimento with its items and each item's components, observations and extras.
 * Writes go through one insertion adapter and two shared delete statements that the constructor
 * sets up once, and every public method runs its work inside a transaction on that database. Each
 * lookup selects at most one movimento row and records its _id in a map of empty item lists, then
 * passes that map to the item loader. The item loader gathers item ids and fills three more maps,
 * using one IN query per relation. The lists in these maps are the same objects already attached
 * to the parent DTOs, so filling a map fills the returned graph in place.
 */
package com.renrelin.autoatendimentoapp.data.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;
import android.support.v4.util.ArrayMap;

import com.renrelin.autoatendimentoapp.data.converter.DateConverter;
import com.renrelin.autoatendimentoapp.data.dto.DTOMovimento;
import com.renrelin.autoatendimentoapp.data.dto.DTOMovimentoComponente;
import com.renrelin.autoatendimentoapp.data.dto.DTOMovimentoExtra;
import com.renrelin.autoatendimentoapp.data.dto.DTOMovimentoItem;
import com.renrelin.autoatendimentoapp.data.dto.DTOMovimentoObservacao;
import com.renrelin.autoatendimentoapp.data.model.Movimento;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Implements DAOMovimento on top of a single RoomDatabase; instances hold no row data, only the
 * statement holders built in the constructor, which the public methods reuse on every call.
 */
public class DAOMovimento_Impl implements DAOMovimento {
  /**
   * Database used for every query, statement and transaction in this class; each statement holder
   * below is bound to it.
   */
  private final RoomDatabase __db;

  /**
   * Builds and binds the INSERT for Movimento; both insert overloads share it, one for a list and
   * one for a single row.
   */
  private final EntityInsertionAdapter __insertionAdapterOfMovimento;

  /**
   * Deletes the rows of one idVenda; delete(int) acquires it and releases it around each call,
   * rebinding the argument every time.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  /**
   * Deletes every row of movimentos and takes no arguments; delete() acquires it and releases it
   * around each call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete_1;

  /**
   * Only creates the statement holders; no SQL runs until one of the DAO methods is called.
   */
  public DAOMovimento_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMovimento = new EntityInsertionAdapter<Movimento>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an _id of 0 into NULL, so a Movimento inserted with _id 0 leaves the key to
        // the database, while any other _id is written as given. OR ABORT makes a conflicting row
        // fail the statement with an error instead of replacing the existing row.
        return "INSERT OR ABORT INTO `movimentos`(`_id`,`idVenda`,`comanda`,`mesa`,`tipoMov`,`dataAbre`,`observacao`,`cpf`,`estacao`,`horaEntrega`,`valor`,`status`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Movimento value) {
        stmt.bindLong(1, value._id);
        stmt.bindLong(2, value.idVenda);
        // Nullable text fields bind NULL explicitly, because Android's bindString does not accept
        // a null string; comanda, observacao, cpf and estacao all follow this pattern.
        if (value.comanda == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.comanda);
        }
        stmt.bindLong(4, value.mesa);
        stmt.bindLong(5, value.tipoMov);
        // Dates are stored as the long that DateConverter.fromDate produces, and the queries below
        // turn them back with DateConverter.toDate, so both directions must stay paired.
        stmt.bindLong(6, DateConverter.fromDate(value.dataAbre));
        if (value.observacao == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.observacao);
        }
        if (value.cpf == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.cpf);
        }
        if (value.estacao == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.estacao);
        }
        stmt.bindLong(10, DateConverter.fromDate(value.horaEntrega));
        stmt.bindDouble(11, value.valor);
        stmt.bindLong(12, value.status);
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The compiled statement is shared between calls, so the idVenda argument must be rebound
        // on each use before executing.
        final String _query = "DELETE FROM movimentos WHERE idVenda=?";
        return _query;
      }
    };
    this.__preparedStmtOfDelete_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM movimentos";
        return _query;
      }
    };
  }

  /**
   * Inserts all rows in one transaction: if any row raises an error, setTransactionSuccessful is
   * skipped and endTransaction rolls back the rows this call has already inserted.
   */
  @Override
  public void insert(List<Movimento> movimentos) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfMovimento.insert(movimentos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the row id that insertAndReturnId reports for the new row; on failure the exception
   * propagates and the transaction is rolled back.
   */
  @Override
  public long insert(Movimento movimento) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfMovimento.insertAndReturnId(movimento);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes every movimento whose idVenda matches; zero matching rows is not an error and simply
   * changes nothing.
   */
  @Override
  public void delete(int idVenda) {
    // The statement is acquired before the transaction and released in the finally block after
    // endTransaction, so it goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, idVenda);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  /**
   * Clears the movimentos table in one transaction; the SQL names only movimentos.
   */
  @Override
  public void delete() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete_1.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete_1.release(_stmt);
    }
  }

  /**
   * Finds the one movimento for idVenda and comanda whose tipoMov is 4 and mesa is 0, with its
   * items loaded; returns null when no row matches.
   */
  @Override
  public DTOMovimento getVenda(int idVenda, String comanda) {
    final String _sql = "SELECT * FROM movimentos WHERE idVenda=? AND tipoMov=4 AND mesa=0 AND comanda=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, idVenda);
    _argIndex = 2;
    // A null comanda binds NULL, and because comanda=NULL is never true in SQL, the lookup then
    // matches no row and returns null.
    if (comanda == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, comanda);
    }
    // The main query and all relation queries run in one transaction, so the movimento and its
    // child rows are read from the same database state.
    __db.beginTransaction();
    try {
      final Cursor _cursor = __db.query(_statement);
      try {
        // Maps a movimento _id to the list that will receive its items; because of LIMIT 1 this
        // map holds at most one entry.
        final ArrayMap<Long, ArrayList<DTOMovimentoItem>> _collectionItens = new ArrayMap<Long, ArrayList<DTOMovimentoItem>>();
        // Column indexes are looked up once by name before reading; if a column is missing,
        // getColumnIndexOrThrow throws instead of reading the wrong field.
        final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
        final int _cursorIndexOfIdVenda = _cursor.getColumnIndexOrThrow("idVenda");
        final int _cursorIndexOfComanda = _cursor.getColumnIndexOrThrow("comanda");
        final int _cursorIndexOfMesa = _cursor.getColumnIndexOrThrow("mesa");
        final int _cursorIndexOfTipoMov = _cursor.getColumnIndexOrThrow("tipoMov");
        final int _cursorIndexOfDataAbre = _cursor.getColumnIndexOrThrow("dataAbre");
        final int _cursorIndexOfObservacao = _cursor.getColumnIndexOrThrow("observacao");
        final int _cursorIndexOfCpf = _cursor.getColumnIndexOrThrow("cpf");
        final int _cursorIndexOfEstacao = _cursor.getColumnIndexOrThrow("estacao");
        final int _cursorIndexOfHoraEntrega = _cursor.getColumnIndexOrThrow("horaEntrega");
        final int _cursorIndexOfValor = _cursor.getColumnIndexOrThrow("valor");
        final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
        final DTOMovimento _result;
        // moveToFirst is false on an empty result; the map then stays empty and the item fetch
        // below returns at once without querying.
        if(_cursor.moveToFirst()) {
          _result = new DTOMovimento();
          _result._id = _cursor.getInt(_cursorIndexOfId);
          _result.idVenda = _cursor.getInt(_cursorIndexOfIdVenda);
          _result.comanda = _cursor.getString(_cursorIndexOfComanda);
          _result.mesa = _cursor.getInt(_cursorIndexOfMesa);
          _result.tipoMov = _cursor.getInt(_cursorIndexOfTipoMov);
          _result.dataAbre = DateConverter.toDate(_cursor.getLong(_cursorIndexOfDataAbre));
          _result.observacao = _cursor.getString(_cursorIndexOfObservacao);
          _result.cpf = _cursor.getString(_cursorIndexOfCpf);
          _result.estacao = _cursor.getString(_cursorIndexOfEstacao);
          _result.horaEntrega = DateConverter.toDate(_cursor.getLong(_cursorIndexOfHoraEntrega));
          _result.valor = _cursor.getFloat(_cursorIndexOfValor);
          _result.status = _cursor.getInt(_cursorIndexOfStatus);
          // The same list object is stored in the map under the row's _id and set as itens, so the
          // fetch below fills the DTO's own list; with a NULL _id no key is added and itens is
          // left unassigned.
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final Long _tmpKey = _cursor.getLong(_cursorIndexOfId);
            ArrayList<DTOMovimentoItem> _tmpItensCollection = _collectionItens.get(_tmpKey);
            if (_tmpItensCollection == null) {
              _tmpItensCollection = new ArrayList<DTOMovimentoItem>();
              _collectionItens.put(_tmpKey, _tmpItensCollection);
            }
            _result.itens = _tmpItensCollection;
          }
        } else {
          _result = null;
        }
        // Loads the items into the list registered above, and through the item loader also loads
        // their components, observations and extras.
        __fetchRelationshipmovimentoItensAscomRenrelinAutoatendimentoappDataDtoDTOMovimentoItem(_collectionItens);
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        // Closes the cursor and releases the pooled query even on failure; after release the
        // RoomSQLiteQuery may be reused by another call, so _statement must not be touched again.
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Loads the same graph as getVenda but filters on idVenda alone, without the tipoMov, mesa or
   * comanda conditions; if several rows share that idVenda, LIMIT 1 takes whichever row the
   * database returns first.
   */
  @Override
  public DTOMovimento getCartMovement(int idVenda) {
    final String _sql = "SELECT * FROM movimentos WHERE idVenda=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, idVenda);
    __db.beginTransaction();
    try {
      final Cursor _cursor = __db.query(_statement);
      try {
        final ArrayMap<Long, ArrayList<DTOMovimentoItem>> _collectionItens = new ArrayMap<Long, ArrayList<DTOMovimentoItem>>();
        final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
        final int _cursorIndexOfIdVenda = _cursor.getColumnIndexOrThrow("idVenda");
        final int _cursorIndexOfComanda = _cursor.getColumnIndexOrThrow("comanda");
        final int _cursorIndexOfMesa = _cursor.getColumnIndexOrThrow("mesa");
        final int _cursorIndexOfTipoMov = _cursor.getColumnIndexOrThrow("tipoMov");
        final int _cursorIndexOfDataAbre = _cursor.getColumnIndexOrThrow("dataAbre");
        final int _cursorIndexOfObservacao = _cursor.getColumnIndexOrThrow("observacao");
        final int _cursorIndexOfCpf = _cursor.getColumnIndexOrThrow("cpf");
        final int _cursorIndexOfEstacao = _cursor.getColumnIndexOrThrow("estacao");
        final int _cursorIndexOfHoraEntrega = _cursor.getColumnIndexOrThrow("horaEntrega");
        final int _cursorIndexOfValor = _cursor.getColumnIndexOrThrow("valor");
        final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
        final DTOMovimento _result;
        if(_cursor.moveToFirst()) {
          _result = new DTOMovimento();
          _result._id = _cursor.getInt(_cursorIndexOfId);
          _result.idVenda = _cursor.getInt(_cursorIndexOfIdVenda);
          _result.comanda = _cursor.getString(_cursorIndexOfComanda);
          _result.mesa = _cursor.getInt(_cursorIndexOfMesa);
          _result.tipoMov = _cursor.getInt(_cursorIndexOfTipoMov);
          _result.dataAbre = DateConverter.toDate(_cursor.getLong(_cursorIndexOfDataAbre));
          _result.observacao = _cursor.getString(_cursorIndexOfObservacao);
          _result.cpf = _cursor.getString(_cursorIndexOfCpf);
          _result.estacao = _cursor.getString(_cursorIndexOfEstacao);
          _result.horaEntrega = DateConverter.toDate(_cursor.getLong(_cursorIndexOfHoraEntrega));
          _result.valor = _cursor.getFloat(_cursorIndexOfValor);
          _result.status = _cursor.getInt(_cursorIndexOfStatus);
          // As in getVenda, the map entry and itens are one list object, so the item fetch fills
          // the returned DTO.
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final Long _tmpKey = _cursor.getLong(_cursorIndexOfId);
            ArrayList<DTOMovimentoItem> _tmpItensCollection = _collectionItens.get(_tmpKey);
            if (_tmpItensCollection == null) {
              _tmpItensCollection = new ArrayList<DTOMovimentoItem>();
              _collectionItens.put(_tmpKey, _tmpItensCollection);
            }
            _result.itens = _tmpItensCollection;
          }
        } else {
          _result = null;
        }
        // Fills the item list for this movimento; an empty map from a missing row makes this a
        // no-op.
        __fetchRelationshipmovimentoItensAscomRenrelinAutoatendimentoappDataDtoDTOMovimentoItem(_collectionItens);
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Fills each list in _map with movimento_componentes rows whose idItem equals that list's key;
   * the keys are item _ids and the lists are already attached to DTOMovimentoItem objects by the
   * item loader.
   */
  private void __fetchRelationshipmovimentoComponentesAscomRenrelinAutoatendimentoappDataDtoDTOMovimentoComponente(
      ArrayMap<Long, ArrayList<DTOMovimentoComponente>> _map) {
    final Set<Long> __mapKeySet = _map.keySet();
    // No keys means nothing to fetch; this happens when the item query returned no rows.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // SQLite caps the bound parameters per statement, so a larger map is split into chunks of
    // MAX_BIND_PARAMETER_CNT keys, and each chunk recurses. With a limit of 999 and 2500 keys, the
    // calls get 999, 999 and 502 keys. The chunk maps hold the same list objects, so the results
    // still land in the caller's lists.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      ArrayMap<Long, ArrayList<DTOMovimentoComponente>> _tmpInnerMap = new ArrayMap<Long, ArrayList<DTOMovimentoComponente>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipmovimentoComponentesAscomRenrelinAutoatendimentoappDataDtoDTOMovimentoComponente(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<Long, ArrayList<DTOMovimentoComponente>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Sends the last partial chunk; when the key count is an exact multiple of the limit,
      // _tmpIndex is 0 here and no empty call is made.
      if(_tmpIndex > 0) {
        __fetchRelationshipmovimentoComponentesAscomRenrelinAutoatendimentoappDataDtoDTOMovimentoComponente(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `_id`,`idItem`,`idProduto`,`idComplementoItem`,`idProdutoComplemento`,`tipoCalculo`,`nome`,`comentario`,`valor`,`quantidade`,`ordem` FROM `movimento_componentes` WHERE `idItem` IN (");
    final int _inputSize = __mapKeySet.size();
    // Adds one placeholder per key; for example, three keys give IN (?,?,?), which matches
    // _argCount below.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys bind to positions 1 to _inputSize in key-set order; IN ignores position, so each key
    // only needs its own placeholder.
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
      // If the result has no idItem column the method returns without adding anything, and every
      // list in the map stays empty.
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
        // Skips rows whose idItem is NULL or not a key of this map; each matching row appends one
        // DTOMovimentoComponente, so each list keeps cursor order.
        if (!_cursor.isNull(_itemKeyIndex)) {
          final Long _tmpKey = _cursor.getLong(_itemKeyIndex);
          ArrayList<DTOMovimentoComponente> _tmpRelation = _map.get(_tmpKey);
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
      _cursor.close();
    }
  }

  /**
   * Works like the components loader, with the same empty check, chunking and per-key filling, but
   * reads movimento_observacoes by idItem into DTOMovimentoObservacao lists.
   */
  private void __fetchRelationshipmovimentoObservacoesAscomRenrelinAutoatendimentoappDataDtoDTOMovimentoObservacao(
      ArrayMap<Long, ArrayList<DTOMovimentoObservacao>> _map) {
    final Set<Long> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      ArrayMap<Long, ArrayList<DTOMovimentoObservacao>> _tmpInnerMap = new ArrayMap<Long, ArrayList<DTOMovimentoObservacao>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipmovimentoObservacoesAscomRenrelinAutoatendimentoappDataDtoDTOMovimentoObservacao(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<Long, ArrayList<DTOMovimentoObservacao>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Sends the remaining keys after the last full chunk, or nothing when the keys divide
      // evenly.
      if(_tmpIndex > 0) {
        __fetchRelationshipmovimentoObservacoesAscomRenrelinAutoatendimentoappDataDtoDTOMovimentoObservacao(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `_id`,`idItem`,`idProduto`,`idObservacao`,`nome`,`comentario`,`valor` FROM `movimento_observacoes` WHERE `idItem` IN (");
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
      // Without an idItem column no observation can be matched to an item, so the lists are left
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
        // Skips rows whose idItem is NULL or matches no item; the rest each add one observation to
        // their item's list.
        if (!_cursor.isNull(_itemKeyIndex)) {
          final Long _tmpKey = _cursor.getLong(_itemKeyIndex);
          ArrayList<DTOMovimentoObservacao> _tmpRelation = _map.get(_tmpKey);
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
   * Works like the components loader but reads movimento_extras by idItem into DTOMovimentoExtra
   * lists, including the ingredientes text and an integer quantidade.
   */
  private void __fetchRelationshipmovimentoExtrasAscomRenrelinAutoatendimentoappDataDtoDTOMovimentoExtra(
      ArrayMap<Long, ArrayList<DTOMovimentoExtra>> _map) {
    final Set<Long> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      ArrayMap<Long, ArrayList<DTOMovimentoExtra>> _tmpInnerMap = new ArrayMap<Long, ArrayList<DTOMovimentoExtra>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipmovimentoExtrasAscomRenrelinAutoatendimentoappDataDtoDTOMovimentoExtra(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<Long, ArrayList<DTOMovimentoExtra>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if(_tmpIndex > 0) {
        __fetchRelationshipmovimentoExtrasAscomRenrelinAutoatendimentoappDataDtoDTOMovimentoExtra(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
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
      // Extras are matched by idItem just like the other item children; if that column is absent
      // the method returns with every list still empty.
      final int _itemKeyIndex = _cursor.getColumnIndex("idItem");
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
          ArrayList<DTOMovimentoExtra> _tmpRelation = _map.get(_tmpKey);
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

  /**
   * Fills each list in _map with movimento_itens rows whose idMovimento equals the key, then loads
   * the components, observations and extras of the new items; large maps are split into chunks as
   * in the components loader.
   */
  private void __fetchRelationshipmovimentoItensAscomRenrelinAutoatendimentoappDataDtoDTOMovimentoItem(
      ArrayMap<Long, ArrayList<DTOMovimentoItem>> _map) {
    final Set<Long> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      ArrayMap<Long, ArrayList<DTOMovimentoItem>> _tmpInnerMap = new ArrayMap<Long, ArrayList<DTOMovimentoItem>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipmovimentoItensAscomRenrelinAutoatendimentoappDataDtoDTOMovimentoItem(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<Long, ArrayList<DTOMovimentoItem>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      if(_tmpIndex > 0) {
        __fetchRelationshipmovimentoItensAscomRenrelinAutoatendimentoappDataDtoDTOMovimentoItem(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `_id`,`idMovimento`,`idUsuario`,`idProduto`,`idComplemento`,`nome`,`valorUnit`,`quantidade`,`status` FROM `movimento_itens` WHERE `idMovimento` IN (");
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
      // The match column here is idMovimento rather than idItem, because items belong to a
      // movimento while the three child tables point at an item.
      final int _itemKeyIndex = _cursor.getColumnIndex("idMovimento");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("_id");
      final int _cursorIndexOfIdMovimento = _cursor.getColumnIndexOrThrow("idMovimento");
      final int _cursorIndexOfIdUsuario = _cursor.getColumnIndexOrThrow("idUsuario");
      final int _cursorIndexOfIdProduto = _cursor.getColumnIndexOrThrow("idProduto");
      final int _cursorIndexOfIdComplemento = _cursor.getColumnIndexOrThrow("idComplemento");
      final int _cursorIndexOfNome = _cursor.getColumnIndexOrThrow("nome");
      final int _cursorIndexOfValorUnit = _cursor.getColumnIndexOrThrow("valorUnit");
      final int _cursorIndexOfQuantidade = _cursor.getColumnIndexOrThrow("quantidade");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      // One map per child relation, keyed by item _id; they fill while items are read and are
      // queried only after the loop, so each relation costs one IN query per batch instead of one
      // per item.
      final ArrayMap<Long, ArrayList<DTOMovimentoComponente>> _collectionComponentes = new ArrayMap<Long, ArrayList<DTOMovimentoComponente>>();
      final ArrayMap<Long, ArrayList<DTOMovimentoObservacao>> _collectionObservacoes = new ArrayMap<Long, ArrayList<DTOMovimentoObservacao>>();
      final ArrayMap<Long, ArrayList<DTOMovimentoExtra>> _collectionExtras = new ArrayMap<Long, ArrayList<DTOMovimentoExtra>>();
      while(_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final Long _tmpKey = _cursor.getLong(_itemKeyIndex);
          ArrayList<DTOMovimentoItem> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final DTOMovimentoItem _item_1;
            _item_1 = new DTOMovimentoItem();
            _item_1._id = _cursor.getInt(_cursorIndexOfId);
            _item_1.idMovimento = _cursor.getInt(_cursorIndexOfIdMovimento);
            _item_1.idUsuario = _cursor.getInt(_cursorIndexOfIdUsuario);
            _item_1.idProduto = _cursor.getInt(_cursorIndexOfIdProduto);
            _item_1.idComplemento = _cursor.getInt(_cursorIndexOfIdComplemento);
            _item_1.nome = _cursor.getString(_cursorIndexOfNome);
            _item_1.valorUnit = _cursor.getFloat(_cursorIndexOfValorUnit);
            _item_1.quantidade = _cursor.getFloat(_cursorIndexOfQuantidade);
            _item_1.status = _cursor.getInt(_cursorIndexOfStatus);
            // Each of the three blocks registers an empty list under the item's _id and attaches
            // that same object to the item; separate maps are needed because the three element
            // types differ.
            if (!_cursor.isNull(_cursorIndexOfId)) {
              final Long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
              ArrayList<DTOMovimentoComponente> _tmpComponentesCollection = _collectionComponentes.get(_tmpKey_1);
              if (_tmpComponentesCollection == null) {
                _tmpComponentesCollection = new ArrayList<DTOMovimentoComponente>();
                _collectionComponentes.put(_tmpKey_1, _tmpComponentesCollection);
              }
              _item_1.componentes = _tmpComponentesCollection;
            }
            if (!_cursor.isNull(_cursorIndexOfId)) {
              final Long _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
              ArrayList<DTOMovimentoObservacao> _tmpObservacoesCollection = _collectionObservacoes.get(_tmpKey_2);
              if (_tmpObservacoesCollection == null) {
                _tmpObservacoesCollection = new ArrayList<DTOMovimentoObservacao>();
                _collectionObservacoes.put(_tmpKey_2, _tmpObservacoesCollection);
              }
              _item_1.observacoes = _tmpObservacoesCollection;
            }
            if (!_cursor.isNull(_cursorIndexOfId)) {
              final Long _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
              ArrayList<DTOMovimentoExtra> _tmpExtrasCollection = _collectionExtras.get(_tmpKey_3);
              if (_tmpExtrasCollection == null) {
                _tmpExtrasCollection = new ArrayList<DTOMovimentoExtra>();
                _collectionExtras.put(_tmpKey_3, _tmpExtrasCollection);
              }
              _item_1.extras = _tmpExtrasCollection;
            }
            // The item joins its movimento's list with its child lists attached but still empty;
            // the calls after the loop fill them.
            _tmpRelation.add(_item_1);
          }
        }
      }
      // These three loads run while the item cursor is still open and inside the caller's
      // transaction; each may recurse in chunks when there are many items.
      __fetchRelationshipmovimentoComponentesAscomRenrelinAutoatendimentoappDataDtoDTOMovimentoComponente(_collectionComponentes);
      __fetchRelationshipmovimentoObservacoesAscomRenrelinAutoatendimentoappDataDtoDTOMovimentoObservacao(_collectionObservacoes);
      __fetchRelationshipmovimentoExtrasAscomRenrelinAutoatendimentoappDataDtoDTOMovimentoExtra(_collectionExtras);
    } finally {
      _cursor.close();
    }
  }
}
