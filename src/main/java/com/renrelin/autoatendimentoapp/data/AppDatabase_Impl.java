/*
 * Defines a 13-table SQLite schema for Room and gives out one lazily built DAO per entity over it.
 * createOpenHelper wraps a RoomOpenHelper delegate that creates the tables and indexes on first
 * open, drops them when asked, and checks the real schema after a migration. On every open it also
 * turns on foreign keys and starts invalidation tracking. The movimentos → movimento_itens →
 * (componentes, extras, observacoes) rows form a cascade tree. clearAllTables empties every table
 * in one transaction, and the DAO getters share this instance's monitor to build each DAO at most
 * once.
 */
package com.renrelin.autoatendimentoapp.data;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import com.renrelin.autoatendimentoapp.data.dao.DAOCategoria;
import com.renrelin.autoatendimentoapp.data.dao.DAOCategoria_Impl;
import com.renrelin.autoatendimentoapp.data.dao.DAOComplemento;
import com.renrelin.autoatendimentoapp.data.dao.DAOComplementoExtra;
import com.renrelin.autoatendimentoapp.data.dao.DAOComplementoExtra_Impl;
import com.renrelin.autoatendimentoapp.data.dao.DAOComplementoItem;
import com.renrelin.autoatendimentoapp.data.dao.DAOComplementoItem_Impl;
import com.renrelin.autoatendimentoapp.data.dao.DAOComplemento_Impl;
import com.renrelin.autoatendimentoapp.data.dao.DAOMovimento;
import com.renrelin.autoatendimentoapp.data.dao.DAOMovimentoComponente;
import com.renrelin.autoatendimentoapp.data.dao.DAOMovimentoComponente_Impl;
import com.renrelin.autoatendimentoapp.data.dao.DAOMovimentoExtra;
import com.renrelin.autoatendimentoapp.data.dao.DAOMovimentoExtra_Impl;
import com.renrelin.autoatendimentoapp.data.dao.DAOMovimentoItem;
import com.renrelin.autoatendimentoapp.data.dao.DAOMovimentoItem_Impl;
import com.renrelin.autoatendimentoapp.data.dao.DAOMovimentoObservacao;
import com.renrelin.autoatendimentoapp.data.dao.DAOMovimentoObservacao_Impl;
import com.renrelin.autoatendimentoapp.data.dao.DAOMovimento_Impl;
import com.renrelin.autoatendimentoapp.data.dao.DAOObservacao;
import com.renrelin.autoatendimentoapp.data.dao.DAOObservacao_Impl;
import com.renrelin.autoatendimentoapp.data.dao.DAOProduto;
import com.renrelin.autoatendimentoapp.data.dao.DAOProdutoComplemento;
import com.renrelin.autoatendimentoapp.data.dao.DAOProdutoComplementoItem;
import com.renrelin.autoatendimentoapp.data.dao.DAOProdutoComplementoItem_Impl;
import com.renrelin.autoatendimentoapp.data.dao.DAOProdutoComplemento_Impl;
import com.renrelin.autoatendimentoapp.data.dao.DAOProduto_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Room's concrete database subclass; the abstract AppDatabase declares the DAO getters, and every
 * table named here must appear the same way in createAllTables, validateMigration,
 * createInvalidationTracker and clearAllTables.
 */
public class AppDatabase_Impl extends AppDatabase {
  /**
   * Each DAO field starts null and is filled once by its getter; volatile lets the unlocked
   * fast-path read see a DAO fully built by another thread.
   */
  private volatile DAOCategoria _dAOCategoria;

  private volatile DAOComplemento _dAOComplemento;

  private volatile DAOComplementoExtra _dAOComplementoExtra;

  private volatile DAOComplementoItem _dAOComplementoItem;

  private volatile DAOObservacao _dAOObservacao;

  private volatile DAOProduto _dAOProduto;

  private volatile DAOProdutoComplemento _dAOProdutoComplemento;

  private volatile DAOProdutoComplementoItem _dAOProdutoComplementoItem;

  /**
   * Same lazy-once pattern as the other DAO fields; only its getter writes it, always while
   * holding the lock on this database.
   */
  private volatile DAOMovimento _dAOMovimento;

  private volatile DAOMovimentoComponente _dAOMovimentoComponente;

  private volatile DAOMovimentoExtra _dAOMovimentoExtra;

  private volatile DAOMovimentoItem _dAOMovimentoItem;

  private volatile DAOMovimentoObservacao _dAOMovimentoObservacao;

  /**
   * Builds the SupportSQLiteOpenHelper Room uses for all connections; the callback below decides
   * what happens on create, open, upgrade and validation.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) sets the schema version to 1, and the first string passed after the delegate
    // must equal the identity string written into room_master_table at the end of createAllTables;
    // a mismatch on open is reported by RoomOpenHelper rather than silently accepted.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      // Runs only for a brand-new database file, or after dropAllTables during a destructive
      // recreate; IF NOT EXISTS makes a repeat run leave existing tables alone.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every table gets its own surrogate `_id` autoincrement key, while the business ids such
        // as idCategoria are plain NOT NULL integers with no uniqueness or foreign-key constraint,
        // so duplicates are allowed.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `categorias` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `idCategoria` INTEGER NOT NULL, `idCategoriaFilho` INTEGER NOT NULL, `nome` TEXT, `icone` TEXT, `autoatendimentoapp` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `complementos` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `idComplemento` INTEGER NOT NULL, `nome` TEXT, `nomeAba` TEXT, `tipoCalculo` INTEGER NOT NULL, `status` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `complemento_extras` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `idComplementoExtra` INTEGER NOT NULL, `idComplemento` INTEGER NOT NULL, `nome` TEXT, `ingredientes` TEXT, `valor` REAL NOT NULL, `status` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `complemento_itens` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `idComplementoItem` INTEGER NOT NULL, `idComplemento` INTEGER NOT NULL, `nome` TEXT, `ingredientes` TEXT, `valor` REAL NOT NULL, `status` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `observacoes` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `idObservacao` INTEGER NOT NULL, `idCategoria` INTEGER NOT NULL, `idCategoriaFilho` INTEGER NOT NULL, `nome` TEXT, `valor` REAL NOT NULL, `status` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `produtos` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `idProduto` INTEGER NOT NULL, `idCategoria` INTEGER NOT NULL, `idCategoriaFilho` INTEGER NOT NULL, `nome` TEXT, `valor` REAL NOT NULL, `status` INTEGER NOT NULL)");
        // quantidadeMinima, quantidadeMaxima and ordem are stored as plain integers; the schema
        // does not enforce any relation such as minimum not exceeding maximum.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `produto_complementos` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `idProdutoComplemento` INTEGER NOT NULL, `idProduto` INTEGER NOT NULL, `idComplemento` INTEGER NOT NULL, `quantidadeMinima` INTEGER NOT NULL, `quantidadeMaxima` INTEGER NOT NULL, `ordem` INTEGER NOT NULL, `status` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `produto_complemento_itens` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `idProdutoComplementoItem` INTEGER NOT NULL, `idProdutoComplemento` INTEGER NOT NULL, `idComplementoItem` INTEGER NOT NULL, `valor` REAL NOT NULL, `status` INTEGER NOT NULL)");
        // dataAbre and horaEntrega are the only nullable INTEGER columns here, matching
        // notNull=false in validateMigration; every other numeric column rejects NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `movimentos` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `idVenda` INTEGER NOT NULL, `comanda` TEXT, `mesa` INTEGER NOT NULL, `tipoMov` INTEGER NOT NULL, `dataAbre` INTEGER, `observacao` TEXT, `cpf` TEXT, `estacao` TEXT, `horaEntrega` INTEGER, `valor` REAL NOT NULL, `status` INTEGER NOT NULL)");
        // This table references movimento_itens before that table is created; SQLite accepts the
        // forward reference because foreign keys are only checked when rows change. ON DELETE
        // CASCADE removes these rows when their item row is deleted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `movimento_componentes` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `idItem` INTEGER NOT NULL, `idProduto` INTEGER NOT NULL, `idComplementoItem` INTEGER NOT NULL, `idProdutoComplemento` INTEGER NOT NULL, `tipoCalculo` INTEGER NOT NULL, `nome` TEXT, `comentario` TEXT, `valor` REAL NOT NULL, `quantidade` REAL NOT NULL, `ordem` INTEGER NOT NULL, FOREIGN KEY(`idItem`) REFERENCES `movimento_itens`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // The index on idItem lets the cascade and any lookups by item avoid a full scan of this
        // table; validateMigration expects it by this exact name and as non-unique.
        _db.execSQL("CREATE  INDEX `index_movimento_componentes_idItem` ON `movimento_componentes` (`idItem`)");
        // Shares the same cascade rule on idItem as movimento_componentes, so deleting one item
        // row also clears its extras.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `movimento_extras` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `idComplementoExtra` INTEGER NOT NULL, `idComplemento` INTEGER NOT NULL, `idComplementoItem` INTEGER NOT NULL, `idItem` INTEGER NOT NULL, `idProduto` INTEGER NOT NULL, `nome` TEXT, `ingredientes` TEXT, `valor` REAL NOT NULL, `quantidade` REAL NOT NULL, FOREIGN KEY(`idItem`) REFERENCES `movimento_itens`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE  INDEX `index_movimento_extras_idItem` ON `movimento_extras` (`idItem`)");
        // movimento_itens is both a parent (of componentes, extras, observacoes) and a child of
        // movimentos; e.g. deleting movimentos row 5 cascades to its item rows 10 and 11, which in
        // turn delete every componente, extra and observacao whose idItem is 10 or 11.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `movimento_itens` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `idMovimento` INTEGER NOT NULL, `idUsuario` INTEGER NOT NULL, `idProduto` INTEGER NOT NULL, `idComplemento` INTEGER NOT NULL, `nome` TEXT, `valorUnit` REAL NOT NULL, `quantidade` REAL NOT NULL, `status` INTEGER NOT NULL, FOREIGN KEY(`idMovimento`) REFERENCES `movimentos`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Indexes the child side of the movimentos cascade, so removing one movimento looks up its
        // items by index.
        _db.execSQL("CREATE  INDEX `index_movimento_itens_idMovimento` ON `movimento_itens` (`idMovimento`)");
        // Last of the four cascade children; a row here cannot outlive its movimento_itens row
        // once foreign keys are on.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `movimento_observacoes` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `idItem` INTEGER NOT NULL, `idProduto` INTEGER NOT NULL, `idObservacao` INTEGER NOT NULL, `nome` TEXT, `comentario` TEXT, `valor` REAL NOT NULL, FOREIGN KEY(`idItem`) REFERENCES `movimento_itens`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        _db.execSQL("CREATE  INDEX `index_movimento_observacoes_idItem` ON `movimento_observacoes` (`idItem`)");
        // room_master_table holds the schema identity that Room reads back on later opens to
        // detect a schema that does not match this code.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id 42 plus INSERT OR REPLACE keeps this table at exactly one row, overwritten
        // on each full create.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"dc031645747efe938a332856d2bb08e4\")");
      }

      // Removes every table without migrating data, so any stored rows are lost; createAllTables
      // is expected to follow to rebuild the schema.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Each DROP uses IF EXISTS, so a partially created database does not make this method fail
        // halfway.
        _db.execSQL("DROP TABLE IF EXISTS `categorias`");
        _db.execSQL("DROP TABLE IF EXISTS `complementos`");
        _db.execSQL("DROP TABLE IF EXISTS `complemento_extras`");
        _db.execSQL("DROP TABLE IF EXISTS `complemento_itens`");
        _db.execSQL("DROP TABLE IF EXISTS `observacoes`");
        _db.execSQL("DROP TABLE IF EXISTS `produtos`");
        _db.execSQL("DROP TABLE IF EXISTS `produto_complementos`");
        _db.execSQL("DROP TABLE IF EXISTS `produto_complemento_itens`");
        // movimentos is dropped before its child tables; if foreign keys were enforced at this
        // point, the implicit delete on drop would cascade into movimento_itens first.
        _db.execSQL("DROP TABLE IF EXISTS `movimentos`");
        _db.execSQL("DROP TABLE IF EXISTS `movimento_componentes`");
        _db.execSQL("DROP TABLE IF EXISTS `movimento_extras`");
        _db.execSQL("DROP TABLE IF EXISTS `movimento_itens`");
        _db.execSQL("DROP TABLE IF EXISTS `movimento_observacoes`");
      }

      // Called after the tables exist on a brand-new database; it only forwards to the callbacks
      // registered with the database builder.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when no callbacks were registered, so the null check keeps a plain
        // database from failing here.
        if (mCallbacks != null) {
          // The size is read once before looping, and callbacks run in registration order.
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after create or migration; the order below matters because callbacks
      // may already query or write the database.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Storing the open connection in mDatabase first lets the base class and later steps use
        // it during this same call.
        mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up the tracking Room uses to tell observers which tables changed; it runs before
        // user callbacks so it is in place before any of them write.
        internalInitInvalidationTracker(_db);
        // User onOpen callbacks run last, on a connection that already has foreign keys and
        // tracking enabled.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // After a migration, compares the expected shape of each table with what is actually in the
      // file and throws at the first difference; tables are checked in the same order as they are
      // created.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // The map capacity equals the column count; keys are column names, and TableInfo equality
        // compares name, declared type, not-null flag and primary-key position.
        final HashMap<String, TableInfo.Column> _columnsCategorias = new HashMap<String, TableInfo.Column>(6);
        // Column arguments are name, type affinity, notNull, and primary-key position; 1 marks
        // `_id` as the first and only key column, 0 means not part of the key.
        _columnsCategorias.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsCategorias.put("idCategoria", new TableInfo.Column("idCategoria", "INTEGER", true, 0));
        _columnsCategorias.put("idCategoriaFilho", new TableInfo.Column("idCategoriaFilho", "INTEGER", true, 0));
        // notNull is false for TEXT columns like nome because the CREATE statement allows NULL
        // there; if a migration added NOT NULL to nome, equality would fail and this method would
        // throw.
        _columnsCategorias.put("nome", new TableInfo.Column("nome", "TEXT", false, 0));
        _columnsCategorias.put("icone", new TableInfo.Column("icone", "TEXT", false, 0));
        _columnsCategorias.put("autoatendimentoapp", new TableInfo.Column("autoatendimentoapp", "INTEGER", true, 0));
        // An empty set means the real table must also have no foreign keys and no indices, not
        // merely that they are unchecked.
        final HashSet<TableInfo.ForeignKey> _foreignKeysCategorias = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCategorias = new HashSet<TableInfo.Index>(0);
        // The expected TableInfo built from the maps above; it must stay in step with the CREATE
        // statement for the same table.
        final TableInfo _infoCategorias = new TableInfo("categorias", _columnsCategorias, _foreignKeysCategorias, _indicesCategorias);
        // Reads the live schema through SQLite's table metadata for the given name, so a missing
        // table yields info that will not compare equal.
        final TableInfo _existingCategorias = TableInfo.read(_db, "categorias");
        // On mismatch the exception carries both descriptions, which shows exactly which column,
        // key or index differs.
        if (! _infoCategorias.equals(_existingCategorias)) {
          throw new IllegalStateException("Migration didn't properly handle categorias(com.renrelin.autoatendimentoapp.data.model.Categoria).\n"
                  + " Expected:\n" + _infoCategorias + "\n"
                  + " Found:\n" + _existingCategorias);
        }
        // Same check for complementos; tipoCalculo and status must be NOT NULL integers and nome,
        // nomeAba nullable text.
        final HashMap<String, TableInfo.Column> _columnsComplementos = new HashMap<String, TableInfo.Column>(6);
        _columnsComplementos.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsComplementos.put("idComplemento", new TableInfo.Column("idComplemento", "INTEGER", true, 0));
        _columnsComplementos.put("nome", new TableInfo.Column("nome", "TEXT", false, 0));
        _columnsComplementos.put("nomeAba", new TableInfo.Column("nomeAba", "TEXT", false, 0));
        _columnsComplementos.put("tipoCalculo", new TableInfo.Column("tipoCalculo", "INTEGER", true, 0));
        _columnsComplementos.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysComplementos = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesComplementos = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoComplementos = new TableInfo("complementos", _columnsComplementos, _foreignKeysComplementos, _indicesComplementos);
        final TableInfo _existingComplementos = TableInfo.read(_db, "complementos");
        if (! _infoComplementos.equals(_existingComplementos)) {
          throw new IllegalStateException("Migration didn't properly handle complementos(com.renrelin.autoatendimentoapp.data.model.Complemento).\n"
                  + " Expected:\n" + _infoComplementos + "\n"
                  + " Found:\n" + _existingComplementos);
        }
        // complemento_extras and complemento_itens have identical column sets, so each needs its
        // own check under its own table name.
        final HashMap<String, TableInfo.Column> _columnsComplementoExtras = new HashMap<String, TableInfo.Column>(7);
        _columnsComplementoExtras.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsComplementoExtras.put("idComplementoExtra", new TableInfo.Column("idComplementoExtra", "INTEGER", true, 0));
        _columnsComplementoExtras.put("idComplemento", new TableInfo.Column("idComplemento", "INTEGER", true, 0));
        _columnsComplementoExtras.put("nome", new TableInfo.Column("nome", "TEXT", false, 0));
        _columnsComplementoExtras.put("ingredientes", new TableInfo.Column("ingredientes", "TEXT", false, 0));
        _columnsComplementoExtras.put("valor", new TableInfo.Column("valor", "REAL", true, 0));
        _columnsComplementoExtras.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysComplementoExtras = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesComplementoExtras = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoComplementoExtras = new TableInfo("complemento_extras", _columnsComplementoExtras, _foreignKeysComplementoExtras, _indicesComplementoExtras);
        final TableInfo _existingComplementoExtras = TableInfo.read(_db, "complemento_extras");
        if (! _infoComplementoExtras.equals(_existingComplementoExtras)) {
          throw new IllegalStateException("Migration didn't properly handle complemento_extras(com.renrelin.autoatendimentoapp.data.model.ComplementoExtra).\n"
                  + " Expected:\n" + _infoComplementoExtras + "\n"
                  + " Found:\n" + _existingComplementoExtras);
        }
        // Column layout identical to complemento_extras apart from the key column
        // idComplementoItem.
        final HashMap<String, TableInfo.Column> _columnsComplementoItens = new HashMap<String, TableInfo.Column>(7);
        _columnsComplementoItens.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsComplementoItens.put("idComplementoItem", new TableInfo.Column("idComplementoItem", "INTEGER", true, 0));
        _columnsComplementoItens.put("idComplemento", new TableInfo.Column("idComplemento", "INTEGER", true, 0));
        _columnsComplementoItens.put("nome", new TableInfo.Column("nome", "TEXT", false, 0));
        _columnsComplementoItens.put("ingredientes", new TableInfo.Column("ingredientes", "TEXT", false, 0));
        _columnsComplementoItens.put("valor", new TableInfo.Column("valor", "REAL", true, 0));
        _columnsComplementoItens.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysComplementoItens = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesComplementoItens = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoComplementoItens = new TableInfo("complemento_itens", _columnsComplementoItens, _foreignKeysComplementoItens, _indicesComplementoItens);
        final TableInfo _existingComplementoItens = TableInfo.read(_db, "complemento_itens");
        if (! _infoComplementoItens.equals(_existingComplementoItens)) {
          throw new IllegalStateException("Migration didn't properly handle complemento_itens(com.renrelin.autoatendimentoapp.data.model.ComplementoItem).\n"
                  + " Expected:\n" + _infoComplementoItens + "\n"
                  + " Found:\n" + _existingComplementoItens);
        }
        // observacoes carries both idCategoria and idCategoriaFilho as NOT NULL integers with no
        // foreign keys.
        final HashMap<String, TableInfo.Column> _columnsObservacoes = new HashMap<String, TableInfo.Column>(7);
        _columnsObservacoes.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsObservacoes.put("idObservacao", new TableInfo.Column("idObservacao", "INTEGER", true, 0));
        _columnsObservacoes.put("idCategoria", new TableInfo.Column("idCategoria", "INTEGER", true, 0));
        _columnsObservacoes.put("idCategoriaFilho", new TableInfo.Column("idCategoriaFilho", "INTEGER", true, 0));
        _columnsObservacoes.put("nome", new TableInfo.Column("nome", "TEXT", false, 0));
        _columnsObservacoes.put("valor", new TableInfo.Column("valor", "REAL", true, 0));
        _columnsObservacoes.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysObservacoes = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesObservacoes = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoObservacoes = new TableInfo("observacoes", _columnsObservacoes, _foreignKeysObservacoes, _indicesObservacoes);
        final TableInfo _existingObservacoes = TableInfo.read(_db, "observacoes");
        if (! _infoObservacoes.equals(_existingObservacoes)) {
          throw new IllegalStateException("Migration didn't properly handle observacoes(com.renrelin.autoatendimentoapp.data.model.Observacao).\n"
                  + " Expected:\n" + _infoObservacoes + "\n"
                  + " Found:\n" + _existingObservacoes);
        }
        // produtos mirrors observacoes column for column except for idProduto.
        final HashMap<String, TableInfo.Column> _columnsProdutos = new HashMap<String, TableInfo.Column>(7);
        _columnsProdutos.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsProdutos.put("idProduto", new TableInfo.Column("idProduto", "INTEGER", true, 0));
        _columnsProdutos.put("idCategoria", new TableInfo.Column("idCategoria", "INTEGER", true, 0));
        _columnsProdutos.put("idCategoriaFilho", new TableInfo.Column("idCategoriaFilho", "INTEGER", true, 0));
        _columnsProdutos.put("nome", new TableInfo.Column("nome", "TEXT", false, 0));
        _columnsProdutos.put("valor", new TableInfo.Column("valor", "REAL", true, 0));
        _columnsProdutos.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProdutos = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProdutos = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProdutos = new TableInfo("produtos", _columnsProdutos, _foreignKeysProdutos, _indicesProdutos);
        final TableInfo _existingProdutos = TableInfo.read(_db, "produtos");
        if (! _infoProdutos.equals(_existingProdutos)) {
          throw new IllegalStateException("Migration didn't properly handle produtos(com.renrelin.autoatendimentoapp.data.model.Produto).\n"
                  + " Expected:\n" + _infoProdutos + "\n"
                  + " Found:\n" + _existingProdutos);
        }
        // Eight columns for produto_complementos, none nullable except nothing: every column here
        // is NOT NULL, matching the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsProdutoComplementos = new HashMap<String, TableInfo.Column>(8);
        _columnsProdutoComplementos.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsProdutoComplementos.put("idProdutoComplemento", new TableInfo.Column("idProdutoComplemento", "INTEGER", true, 0));
        _columnsProdutoComplementos.put("idProduto", new TableInfo.Column("idProduto", "INTEGER", true, 0));
        _columnsProdutoComplementos.put("idComplemento", new TableInfo.Column("idComplemento", "INTEGER", true, 0));
        _columnsProdutoComplementos.put("quantidadeMinima", new TableInfo.Column("quantidadeMinima", "INTEGER", true, 0));
        _columnsProdutoComplementos.put("quantidadeMaxima", new TableInfo.Column("quantidadeMaxima", "INTEGER", true, 0));
        _columnsProdutoComplementos.put("ordem", new TableInfo.Column("ordem", "INTEGER", true, 0));
        _columnsProdutoComplementos.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProdutoComplementos = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProdutoComplementos = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProdutoComplementos = new TableInfo("produto_complementos", _columnsProdutoComplementos, _foreignKeysProdutoComplementos, _indicesProdutoComplementos);
        final TableInfo _existingProdutoComplementos = TableInfo.read(_db, "produto_complementos");
        if (! _infoProdutoComplementos.equals(_existingProdutoComplementos)) {
          throw new IllegalStateException("Migration didn't properly handle produto_complementos(com.renrelin.autoatendimentoapp.data.model.ProdutoComplemento).\n"
                  + " Expected:\n" + _infoProdutoComplementos + "\n"
                  + " Found:\n" + _existingProdutoComplementos);
        }
        // produto_complemento_itens has no foreign keys even though it holds idProdutoComplemento
        // and idComplementoItem.
        final HashMap<String, TableInfo.Column> _columnsProdutoComplementoItens = new HashMap<String, TableInfo.Column>(6);
        _columnsProdutoComplementoItens.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsProdutoComplementoItens.put("idProdutoComplementoItem", new TableInfo.Column("idProdutoComplementoItem", "INTEGER", true, 0));
        _columnsProdutoComplementoItens.put("idProdutoComplemento", new TableInfo.Column("idProdutoComplemento", "INTEGER", true, 0));
        _columnsProdutoComplementoItens.put("idComplementoItem", new TableInfo.Column("idComplementoItem", "INTEGER", true, 0));
        _columnsProdutoComplementoItens.put("valor", new TableInfo.Column("valor", "REAL", true, 0));
        _columnsProdutoComplementoItens.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProdutoComplementoItens = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProdutoComplementoItens = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProdutoComplementoItens = new TableInfo("produto_complemento_itens", _columnsProdutoComplementoItens, _foreignKeysProdutoComplementoItens, _indicesProdutoComplementoItens);
        final TableInfo _existingProdutoComplementoItens = TableInfo.read(_db, "produto_complemento_itens");
        if (! _infoProdutoComplementoItens.equals(_existingProdutoComplementoItens)) {
          throw new IllegalStateException("Migration didn't properly handle produto_complemento_itens(com.renrelin.autoatendimentoapp.data.model.ProdutoComplementoItem).\n"
                  + " Expected:\n" + _infoProdutoComplementoItens + "\n"
                  + " Found:\n" + _existingProdutoComplementoItens);
        }
        // The widest table, twelve columns; five of them (comanda, observacao, cpf, estacao, and
        // the two date-like integers) accept NULL.
        final HashMap<String, TableInfo.Column> _columnsMovimentos = new HashMap<String, TableInfo.Column>(12);
        _columnsMovimentos.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsMovimentos.put("idVenda", new TableInfo.Column("idVenda", "INTEGER", true, 0));
        _columnsMovimentos.put("comanda", new TableInfo.Column("comanda", "TEXT", false, 0));
        _columnsMovimentos.put("mesa", new TableInfo.Column("mesa", "INTEGER", true, 0));
        _columnsMovimentos.put("tipoMov", new TableInfo.Column("tipoMov", "INTEGER", true, 0));
        // dataAbre is INTEGER with notNull false, so a NULL stored by a converter or caller passes
        // validation.
        _columnsMovimentos.put("dataAbre", new TableInfo.Column("dataAbre", "INTEGER", false, 0));
        _columnsMovimentos.put("observacao", new TableInfo.Column("observacao", "TEXT", false, 0));
        _columnsMovimentos.put("cpf", new TableInfo.Column("cpf", "TEXT", false, 0));
        _columnsMovimentos.put("estacao", new TableInfo.Column("estacao", "TEXT", false, 0));
        _columnsMovimentos.put("horaEntrega", new TableInfo.Column("horaEntrega", "INTEGER", false, 0));
        _columnsMovimentos.put("valor", new TableInfo.Column("valor", "REAL", true, 0));
        _columnsMovimentos.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMovimentos = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMovimentos = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMovimentos = new TableInfo("movimentos", _columnsMovimentos, _foreignKeysMovimentos, _indicesMovimentos);
        final TableInfo _existingMovimentos = TableInfo.read(_db, "movimentos");
        if (! _infoMovimentos.equals(_existingMovimentos)) {
          throw new IllegalStateException("Migration didn't properly handle movimentos(com.renrelin.autoatendimentoapp.data.model.Movimento).\n"
                  + " Expected:\n" + _infoMovimentos + "\n"
                  + " Found:\n" + _existingMovimentos);
        }
        // First table checked with a foreign key and an index, so both sets below have one entry
        // each.
        final HashMap<String, TableInfo.Column> _columnsMovimentoComponentes = new HashMap<String, TableInfo.Column>(11);
        _columnsMovimentoComponentes.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsMovimentoComponentes.put("idItem", new TableInfo.Column("idItem", "INTEGER", true, 0));
        _columnsMovimentoComponentes.put("idProduto", new TableInfo.Column("idProduto", "INTEGER", true, 0));
        _columnsMovimentoComponentes.put("idComplementoItem", new TableInfo.Column("idComplementoItem", "INTEGER", true, 0));
        _columnsMovimentoComponentes.put("idProdutoComplemento", new TableInfo.Column("idProdutoComplemento", "INTEGER", true, 0));
        _columnsMovimentoComponentes.put("tipoCalculo", new TableInfo.Column("tipoCalculo", "INTEGER", true, 0));
        _columnsMovimentoComponentes.put("nome", new TableInfo.Column("nome", "TEXT", false, 0));
        _columnsMovimentoComponentes.put("comentario", new TableInfo.Column("comentario", "TEXT", false, 0));
        _columnsMovimentoComponentes.put("valor", new TableInfo.Column("valor", "REAL", true, 0));
        _columnsMovimentoComponentes.put("quantidade", new TableInfo.Column("quantidade", "REAL", true, 0));
        _columnsMovimentoComponentes.put("ordem", new TableInfo.Column("ordem", "INTEGER", true, 0));
        // Capacity 1 matches the single foreign key declared on idItem.
        final HashSet<TableInfo.ForeignKey> _foreignKeysMovimentoComponentes = new HashSet<TableInfo.ForeignKey>(1);
        // ForeignKey arguments are the parent table, the delete action, the update action, the
        // child columns and the parent columns, mirroring the CREATE clause exactly; changing
        // CASCADE in one place but not the other fails this check.
        _foreignKeysMovimentoComponentes.add(new TableInfo.ForeignKey("movimento_itens", "CASCADE", "NO ACTION",Arrays.asList("idItem"),Arrays.asList("_id")));
        final HashSet<TableInfo.Index> _indicesMovimentoComponentes = new HashSet<TableInfo.Index>(1);
        // false marks the index as non-unique, matching the plain CREATE INDEX statement.
        _indicesMovimentoComponentes.add(new TableInfo.Index("index_movimento_componentes_idItem", false, Arrays.asList("idItem")));
        final TableInfo _infoMovimentoComponentes = new TableInfo("movimento_componentes", _columnsMovimentoComponentes, _foreignKeysMovimentoComponentes, _indicesMovimentoComponentes);
        final TableInfo _existingMovimentoComponentes = TableInfo.read(_db, "movimento_componentes");
        if (! _infoMovimentoComponentes.equals(_existingMovimentoComponentes)) {
          throw new IllegalStateException("Migration didn't properly handle movimento_componentes(com.renrelin.autoatendimentoapp.data.model.MovimentoComponente).\n"
                  + " Expected:\n" + _infoMovimentoComponentes + "\n"
                  + " Found:\n" + _existingMovimentoComponentes);
        }
        // movimento_extras repeats the idItem foreign key and index pattern of
        // movimento_componentes.
        final HashMap<String, TableInfo.Column> _columnsMovimentoExtras = new HashMap<String, TableInfo.Column>(10);
        _columnsMovimentoExtras.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsMovimentoExtras.put("idComplementoExtra", new TableInfo.Column("idComplementoExtra", "INTEGER", true, 0));
        _columnsMovimentoExtras.put("idComplemento", new TableInfo.Column("idComplemento", "INTEGER", true, 0));
        _columnsMovimentoExtras.put("idComplementoItem", new TableInfo.Column("idComplementoItem", "INTEGER", true, 0));
        _columnsMovimentoExtras.put("idItem", new TableInfo.Column("idItem", "INTEGER", true, 0));
        _columnsMovimentoExtras.put("idProduto", new TableInfo.Column("idProduto", "INTEGER", true, 0));
        _columnsMovimentoExtras.put("nome", new TableInfo.Column("nome", "TEXT", false, 0));
        _columnsMovimentoExtras.put("ingredientes", new TableInfo.Column("ingredientes", "TEXT", false, 0));
        _columnsMovimentoExtras.put("valor", new TableInfo.Column("valor", "REAL", true, 0));
        _columnsMovimentoExtras.put("quantidade", new TableInfo.Column("quantidade", "REAL", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMovimentoExtras = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysMovimentoExtras.add(new TableInfo.ForeignKey("movimento_itens", "CASCADE", "NO ACTION",Arrays.asList("idItem"),Arrays.asList("_id")));
        final HashSet<TableInfo.Index> _indicesMovimentoExtras = new HashSet<TableInfo.Index>(1);
        _indicesMovimentoExtras.add(new TableInfo.Index("index_movimento_extras_idItem", false, Arrays.asList("idItem")));
        final TableInfo _infoMovimentoExtras = new TableInfo("movimento_extras", _columnsMovimentoExtras, _foreignKeysMovimentoExtras, _indicesMovimentoExtras);
        final TableInfo _existingMovimentoExtras = TableInfo.read(_db, "movimento_extras");
        if (! _infoMovimentoExtras.equals(_existingMovimentoExtras)) {
          throw new IllegalStateException("Migration didn't properly handle movimento_extras(com.renrelin.autoatendimentoapp.data.model.MovimentoExtra).\n"
                  + " Expected:\n" + _infoMovimentoExtras + "\n"
                  + " Found:\n" + _existingMovimentoExtras);
        }
        // movimento_itens is validated as a child of movimentos; its own children are validated
        // separately by their tables.
        final HashMap<String, TableInfo.Column> _columnsMovimentoItens = new HashMap<String, TableInfo.Column>(9);
        _columnsMovimentoItens.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsMovimentoItens.put("idMovimento", new TableInfo.Column("idMovimento", "INTEGER", true, 0));
        _columnsMovimentoItens.put("idUsuario", new TableInfo.Column("idUsuario", "INTEGER", true, 0));
        _columnsMovimentoItens.put("idProduto", new TableInfo.Column("idProduto", "INTEGER", true, 0));
        _columnsMovimentoItens.put("idComplemento", new TableInfo.Column("idComplemento", "INTEGER", true, 0));
        _columnsMovimentoItens.put("nome", new TableInfo.Column("nome", "TEXT", false, 0));
        _columnsMovimentoItens.put("valorUnit", new TableInfo.Column("valorUnit", "REAL", true, 0));
        _columnsMovimentoItens.put("quantidade", new TableInfo.Column("quantidade", "REAL", true, 0));
        _columnsMovimentoItens.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMovimentoItens = new HashSet<TableInfo.ForeignKey>(1);
        // The foreign key goes from idMovimento to movimentos._id with delete cascade, which is
        // what removes items when their movimento is deleted.
        _foreignKeysMovimentoItens.add(new TableInfo.ForeignKey("movimentos", "CASCADE", "NO ACTION",Arrays.asList("idMovimento"),Arrays.asList("_id")));
        final HashSet<TableInfo.Index> _indicesMovimentoItens = new HashSet<TableInfo.Index>(1);
        _indicesMovimentoItens.add(new TableInfo.Index("index_movimento_itens_idMovimento", false, Arrays.asList("idMovimento")));
        final TableInfo _infoMovimentoItens = new TableInfo("movimento_itens", _columnsMovimentoItens, _foreignKeysMovimentoItens, _indicesMovimentoItens);
        final TableInfo _existingMovimentoItens = TableInfo.read(_db, "movimento_itens");
        if (! _infoMovimentoItens.equals(_existingMovimentoItens)) {
          throw new IllegalStateException("Migration didn't properly handle movimento_itens(com.renrelin.autoatendimentoapp.data.model.MovimentoItem).\n"
                  + " Expected:\n" + _infoMovimentoItens + "\n"
                  + " Found:\n" + _existingMovimentoItens);
        }
        // Last table checked; passing here means every one of the 13 tables matched.
        final HashMap<String, TableInfo.Column> _columnsMovimentoObservacoes = new HashMap<String, TableInfo.Column>(7);
        _columnsMovimentoObservacoes.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1));
        _columnsMovimentoObservacoes.put("idItem", new TableInfo.Column("idItem", "INTEGER", true, 0));
        _columnsMovimentoObservacoes.put("idProduto", new TableInfo.Column("idProduto", "INTEGER", true, 0));
        _columnsMovimentoObservacoes.put("idObservacao", new TableInfo.Column("idObservacao", "INTEGER", true, 0));
        _columnsMovimentoObservacoes.put("nome", new TableInfo.Column("nome", "TEXT", false, 0));
        _columnsMovimentoObservacoes.put("comentario", new TableInfo.Column("comentario", "TEXT", false, 0));
        _columnsMovimentoObservacoes.put("valor", new TableInfo.Column("valor", "REAL", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMovimentoObservacoes = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysMovimentoObservacoes.add(new TableInfo.ForeignKey("movimento_itens", "CASCADE", "NO ACTION",Arrays.asList("idItem"),Arrays.asList("_id")));
        final HashSet<TableInfo.Index> _indicesMovimentoObservacoes = new HashSet<TableInfo.Index>(1);
        _indicesMovimentoObservacoes.add(new TableInfo.Index("index_movimento_observacoes_idItem", false, Arrays.asList("idItem")));
        final TableInfo _infoMovimentoObservacoes = new TableInfo("movimento_observacoes", _columnsMovimentoObservacoes, _foreignKeysMovimentoObservacoes, _indicesMovimentoObservacoes);
        final TableInfo _existingMovimentoObservacoes = TableInfo.read(_db, "movimento_observacoes");
        // Same failure handling as every earlier table: the first mismatch stops validation.
        if (! _infoMovimentoObservacoes.equals(_existingMovimentoObservacoes)) {
          throw new IllegalStateException("Migration didn't properly handle movimento_observacoes(com.renrelin.autoatendimentoapp.data.model.MovimentoObservacao).\n"
                  + " Expected:\n" + _infoMovimentoObservacoes + "\n"
                  + " Found:\n" + _existingMovimentoObservacoes);
        }
      }
    }, "dc031645747efe938a332856d2bb08e4", "f180adfe25ff8248086b0bb2fdb86b8a");
    // The file name comes from the builder configuration, and the callback is the RoomOpenHelper
    // built above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration decides which SQLite helper implementation is created;
    // this method only returns it.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * The tracker watches exactly the tables listed; a table missing from this list would never
   * notify observers of its changes.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // The list matches the 13 tables in createAllTables, in the same order.
    return new InvalidationTracker(this, "categorias","complementos","complemento_extras","complemento_itens","observacoes","produtos","produto_complementos","produto_complemento_itens","movimentos","movimento_componentes","movimento_extras","movimento_itens","movimento_observacoes");
  }

  /**
   * Deletes all rows in every table but keeps the schema, then compacts the file.
   */
  @Override
  public void clearAllTables() {
    // Fails fast when called on the main thread, since the deletes and VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    final boolean _supportsDeferForeignKeys = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      // All deletes share one transaction, so either every table is emptied or, on failure, none
      // are.
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        // Defers foreign-key checks to commit; by then all tables are empty, so no violation is
        // left to report.
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      // DELETE without WHERE clears every row; the `_id` autoincrement counters are not reset by
      // this statement.
      _db.execSQL("DELETE FROM `categorias`");
      _db.execSQL("DELETE FROM `complementos`");
      _db.execSQL("DELETE FROM `complemento_extras`");
      _db.execSQL("DELETE FROM `complemento_itens`");
      _db.execSQL("DELETE FROM `observacoes`");
      _db.execSQL("DELETE FROM `produtos`");
      _db.execSQL("DELETE FROM `produto_complementos`");
      _db.execSQL("DELETE FROM `produto_complemento_itens`");
      // movimentos is cleared before its children; with cascade enabled this also removes their
      // rows early, and the later deletes of those child tables still run to clear anything left.
      _db.execSQL("DELETE FROM `movimentos`");
      _db.execSQL("DELETE FROM `movimento_componentes`");
      _db.execSQL("DELETE FROM `movimento_extras`");
      _db.execSQL("DELETE FROM `movimento_itens`");
      _db.execSQL("DELETE FROM `movimento_observacoes`");
      // Without this mark the endTransaction in finally rolls back every delete.
      super.setTransactionSuccessful();
    } finally {
      // Runs on success and on failure alike, so the transaction is never left open.
      super.endTransaction();
      // Restores enforcement on older versions; skipping it would leave the connection without
      // cascade rules after this call.
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // A full WAL checkpoint moves logged pages into the main file before VACUUM; the returned
      // cursor is closed at once because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when the caller still has an
      // outer transaction open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Returns the single DAOCategoria for this database, building it on first use with
   * double-checked locking.
   */
  @Override
  public DAOCategoria daoCategoria() {
    // Fast path: once set, the field is read without locking thanks to volatile.
    if (_dAOCategoria != null) {
      return _dAOCategoria;
    } else {
      // All DAO getters lock on this same object, so two different DAOs are never built at the
      // same time.
      synchronized(this) {
        // Checked again under the lock because another thread may have built the DAO between the
        // first check and acquiring the lock.
        if(_dAOCategoria == null) {
          // The DAO receives this database, so its queries run on the same helper, transactions
          // and tracker.
          _dAOCategoria = new DAOCategoria_Impl(this);
        }
        // Returned from inside the lock, so the caller gets the instance published by whichever
        // thread built it.
        return _dAOCategoria;
      }
    }
  }

  /**
   * Same build-once pattern for DAOComplemento; repeated calls return the same object.
   */
  @Override
  public DAOComplemento daoComplemento() {
    if (_dAOComplemento != null) {
      return _dAOComplemento;
    } else {
      synchronized(this) {
        if(_dAOComplemento == null) {
          _dAOComplemento = new DAOComplemento_Impl(this);
        }
        return _dAOComplemento;
      }
    }
  }

  /**
   * Builds DAOComplementoExtra at most once per database instance; later calls skip the lock.
   */
  @Override
  public DAOComplementoExtra daoComplementoExtra() {
    if (_dAOComplementoExtra != null) {
      return _dAOComplementoExtra;
    } else {
      synchronized(this) {
        if(_dAOComplementoExtra == null) {
          _dAOComplementoExtra = new DAOComplementoExtra_Impl(this);
        }
        return _dAOComplementoExtra;
      }
    }
  }

  /**
   * Lazily creates DAOComplementoItem under the shared lock on first call.
   */
  @Override
  public DAOComplementoItem daoComplementoItem() {
    if (_dAOComplementoItem != null) {
      return _dAOComplementoItem;
    } else {
      synchronized(this) {
        if(_dAOComplementoItem == null) {
          _dAOComplementoItem = new DAOComplementoItem_Impl(this);
        }
        return _dAOComplementoItem;
      }
    }
  }

  /**
   * DAOObservacao follows the same double-checked pattern; it is never replaced after creation.
   */
  @Override
  public DAOObservacao daoObservacao() {
    if (_dAOObservacao != null) {
      return _dAOObservacao;
    } else {
      synchronized(this) {
        if(_dAOObservacao == null) {
          _dAOObservacao = new DAOObservacao_Impl(this);
        }
        return _dAOObservacao;
      }
    }
  }

  /**
   * First call builds DAOProduto_Impl with this database; later calls return the cached field.
   */
  @Override
  public DAOProduto daoProduto() {
    if (_dAOProduto != null) {
      return _dAOProduto;
    } else {
      synchronized(this) {
        if(_dAOProduto == null) {
          _dAOProduto = new DAOProduto_Impl(this);
        }
        return _dAOProduto;
      }
    }
  }

  /**
   * DAOProdutoComplemento is cached in its volatile field after the first locked construction.
   */
  @Override
  public DAOProdutoComplemento daoProdutoComplemento() {
    if (_dAOProdutoComplemento != null) {
      return _dAOProdutoComplemento;
    } else {
      synchronized(this) {
        if(_dAOProdutoComplemento == null) {
          _dAOProdutoComplemento = new DAOProdutoComplemento_Impl(this);
        }
        return _dAOProdutoComplemento;
      }
    }
  }

  /**
   * Same lazy-once getter for DAOProdutoComplementoItem.
   */
  @Override
  public DAOProdutoComplementoItem daoProdutoComplementoItem() {
    if (_dAOProdutoComplementoItem != null) {
      return _dAOProdutoComplementoItem;
    } else {
      synchronized(this) {
        if(_dAOProdutoComplementoItem == null) {
          _dAOProdutoComplementoItem = new DAOProdutoComplementoItem_Impl(this);
        }
        return _dAOProdutoComplementoItem;
      }
    }
  }

  /**
   * DAOMovimento is created once under the shared lock and reused for the life of this database
   * object.
   */
  @Override
  public DAOMovimento daoMovimento() {
    if (_dAOMovimento != null) {
      return _dAOMovimento;
    } else {
      synchronized(this) {
        if(_dAOMovimento == null) {
          _dAOMovimento = new DAOMovimento_Impl(this);
        }
        return _dAOMovimento;
      }
    }
  }

  /**
   * Returns the cached DAOMovimentoComponente, building it inside the lock only when still null.
   */
  @Override
  public DAOMovimentoComponente daoMovimentoComponente() {
    if (_dAOMovimentoComponente != null) {
      return _dAOMovimentoComponente;
    } else {
      synchronized(this) {
        if(_dAOMovimentoComponente == null) {
          _dAOMovimentoComponente = new DAOMovimentoComponente_Impl(this);
        }
        return _dAOMovimentoComponente;
      }
    }
  }

  /**
   * DAOMovimentoExtra uses the same volatile read, recheck under lock and single construction.
   */
  @Override
  public DAOMovimentoExtra daoMovimentoExtra() {
    if (_dAOMovimentoExtra != null) {
      return _dAOMovimentoExtra;
    } else {
      synchronized(this) {
        if(_dAOMovimentoExtra == null) {
          _dAOMovimentoExtra = new DAOMovimentoExtra_Impl(this);
        }
        return _dAOMovimentoExtra;
      }
    }
  }

  /**
   * First caller builds DAOMovimentoItem; concurrent callers wait on the lock and then see the
   * built instance.
   */
  @Override
  public DAOMovimentoItem daoMovimentoItem() {
    if (_dAOMovimentoItem != null) {
      return _dAOMovimentoItem;
    } else {
      synchronized(this) {
        if(_dAOMovimentoItem == null) {
          _dAOMovimentoItem = new DAOMovimentoItem_Impl(this);
        }
        return _dAOMovimentoItem;
      }
    }
  }

  /**
   * Last DAO getter; DAOMovimentoObservacao is built once and shared by all callers.
   */
  @Override
  public DAOMovimentoObservacao daoMovimentoObservacao() {
    if (_dAOMovimentoObservacao != null) {
      return _dAOMovimentoObservacao;
    } else {
      synchronized(this) {
        if(_dAOMovimentoObservacao == null) {
          _dAOMovimentoObservacao = new DAOMovimentoObservacao_Impl(this);
        }
        return _dAOMovimentoObservacao;
      }
    }
  }
}
