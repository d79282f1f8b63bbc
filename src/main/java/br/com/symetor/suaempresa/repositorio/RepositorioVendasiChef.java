/*
 * Maps VendasiChef order items to and from rows of the nvendasi_chef SQLite table through a
 * database handle taken from DatabaseHelper.getInstance. Writes go through createContentValues,
 * which copies every field into a column map, and reads go through createObject, which looks up
 * column positions with getIndices and fills a new object. Update and delete find rows by the
 * three columns cod_pedido_vendasc, cod_pedido and id_produto. Rows whose EnviadoNuvem is "N" can
 * be listed, deleted or reset as a group, and transactions are begun and ended with checks on the
 * handle's current state.
 */
package br.com.symetor.suaempresa.repositorio;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import br.com.symetor.suaempresa.classe.VendasiChef;
import br.com.symetor.suaempresa.dao.DatabaseHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RepositorioVendasiChef implements IRepositorio<VendasiChef>{

	private static final String NOME_TABELA = "nvendasi_chef";
	private SQLiteDatabase db;

	public RepositorioVendasiChef(Context contexto) {
		db = DatabaseHelper.getInstance(contexto).getDb();
	}

	/*
	 * CRUD
	 */
	@Override
	public ContentValues createContentValues(VendasiChef vendasiChef) {
		// Column names written here are the same names createObject reads back, so adding a field
		// means changing both methods.
		ContentValues valores = new ContentValues();
		valores.put("codregistro", vendasiChef.getCodRegistro());
		valores.put("cod_pedido_vendasc", vendasiChef.getCodPedidoVendasc());
		valores.put("cod_pedido", vendasiChef.getCodPedido());
		valores.put("id_produto", vendasiChef.getIdProduto());
		valores.put("id_opcional", vendasiChef.getIdOpcional());
		valores.put("quantidade_produto", vendasiChef.getQuantidadeProduto());
		valores.put("preco_produto", vendasiChef.getPrecoProduto());
		valores.put("quantidade_opcional", vendasiChef.getQuantidadeOpcional());
		valores.put("preco_opcional", vendasiChef.getPrecoOpcional());
		valores.put("impresso", vendasiChef.getImpresso());
		valores.put("id_mesa_celular_ident", vendasiChef.getIdMesaCelularIdent());
		valores.put("id_garcom", vendasiChef.getIdGarcom());
		valores.put("id_celular", vendasiChef.getIdCelular());
		valores.put("exportado", vendasiChef.getExportado());
		valores.put("pedido_fechado", vendasiChef.getPedidoFechado());
		valores.put("pedido_finalizado", vendasiChef.getPedidoFinalizado());
		valores.put("visualizado", vendasiChef.getVisualizado());
		valores.put("id_cliente", vendasiChef.getIdCliente());
		valores.put("EnviadoNuvem", vendasiChef.getEnviadoNuvem());
		valores.put("cod_exportacao", vendasiChef.getCodExportacao());
		valores.put("hash_exportacao", vendasiChef.getHashExportacao());
		valores.put("Importado", vendasiChef.getImportado());
		valores.put("ultima_data_atualizacao", vendasiChef.getUltimaDataAtualizacao());
	
		return valores;
	}

	@Override
	public long insert(VendasiChef vendasiChef) {
		ContentValues valores = createContentValues(vendasiChef);
		// The empty nullColumnHack never matters because the map always holds all 23 columns; the
		// result is the new row id, or -1 if the insert fails.
		return this.db.insert(NOME_TABELA, "", valores);
	}

	@Override
	public long insertOrUpdate(VendasiChef vendasiChef) {
		ContentValues valores = createContentValues(vendasiChef);
		// With CONFLICT_REPLACE, a row that breaks a uniqueness constraint of the table is deleted
		// and this one is inserted in its place.
		return this.db.insertWithOnConflict(NOME_TABELA, "", valores, SQLiteDatabase.CONFLICT_REPLACE);
	}

	@Override
	public int update(VendasiChef vendasiChef) {
		ContentValues valores = createContentValues(vendasiChef);
		// The row is matched by the item's own codes and product, so the key columns are rewritten
		// with the values they already hold; the result is the number of rows changed, 0 when
		// nothing matches.
		return this.db.update(NOME_TABELA, valores, String.format("%s=? AND %s=? AND %s=?", "cod_pedido_vendasc", "cod_pedido", "id_produto"),
				new String[] { String.valueOf(vendasiChef.getCodPedidoVendasc()), String.valueOf(vendasiChef.getCodPedido()), String.valueOf(vendasiChef.getIdProduto()) });
	}

	/**
	 * The row is found by the given order codes and vendasiChef's product. Every column,
	 * including the codes, is then overwritten from vendasiChef, so this can move an item to new
	 * codes.
	 */
	public void update(VendasiChef vendasiChef, int codPedidoVendasc, int codPedido) {
		ContentValues valores = createContentValues(vendasiChef);
		db.update(NOME_TABELA, valores,
				String.format("%s=? AND %s=? AND %s=?", "cod_pedido_vendasc", "cod_pedido", "id_produto"), new String[] {
						String.valueOf(codPedidoVendasc), String.valueOf(codPedido), String.valueOf(vendasiChef.getIdProduto()) });
	}

	public void delete(VendasiChef vendasiChef) {
		// id_opcional is not part of the match, so every row of this product on this order is
		// removed, whatever its optional.
		this.db.delete(NOME_TABELA, String.format("%s=? AND %s=? AND %s=?", "cod_pedido_vendasc", "cod_pedido", "id_produto"),
				new String[] { String.valueOf(vendasiChef.getCodPedidoVendasc()), String.valueOf(vendasiChef.getCodPedido()), String.valueOf(vendasiChef.getIdProduto()) });
	}

	public void deleteTudo() {
		// A null where clause removes every row in the table.
		this.db.delete(NOME_TABELA, null, null);
	}

	public void deleteNaoExportado() {
		this.db.delete(NOME_TABELA, String.format("%s=?", "EnviadoNuvem"), new String[] { "N" });
	}

	public void atualizarStatusNaoExportado() {
		// Each item still flagged "N" gets its export fields cleared; EnviadoNuvem becomes NULL,
		// so afterwards these rows no longer match listarNaoExportado or deleteNaoExportado.
		for (VendasiChef vendasiChef : this.listarNaoExportado()) {
			vendasiChef.setEnviadoNuvem(null);
			vendasiChef.setCodExportacao(0);
			vendasiChef.setHashExportacao(null);
			vendasiChef.setImportado(null);

			ContentValues valores = createContentValues(vendasiChef);
			// The key fields were not touched above, so this where clause still finds the row the
			// item was read from; each row is its own update unless the caller has begun a
			// transaction.
			this.db.update(NOME_TABELA, valores, String.format("%s=? AND %s=? AND %s=?", "cod_pedido_vendasc", "cod_pedido", "id_produto"),
					new String[] { String.valueOf(vendasiChef.getCodPedidoVendasc()), String.valueOf(vendasiChef.getCodPedido()), String.valueOf(vendasiChef.getIdProduto()) });
		}

		
	}

	/*
	 * Utilidades
	 */
	@Override
	public boolean isEmpty() {
		long count = count();
		return count == 0;
	}

	@Override
	public long count() {
		// COUNT(*) gives one row with one column, which simpleQueryForLong reads directly.
		String sql = String.format("SELECT COUNT(*) FROM %s", NOME_TABELA);
		SQLiteStatement stmt = this.db.compileStatement(sql);
		long count = stmt.simpleQueryForLong();
		stmt.close();
		return count;
	}

	@Override
	public Cursor getCursor() {
		try {
			// Only the columns in COLUNAS are returned; a SQLException gives null, so callers must
			// check before using the cursor.
			return this.db.query(NOME_TABELA, VendasiChef.VendasiChefs.COLUNAS, null, null, null, null, null);
		} catch (SQLException e) {
			return null;
		}
	}

	@Override
	public Map<String, Integer> getIndices(Cursor c) {
		Map<String, Integer> mapIndices = new HashMap<String, Integer>();
		for (String coluna : VendasiChef.VendasiChefs.COLUNAS) {
			// getColumnIndex gives -1 for a name the cursor lacks, and that -1 is stored as is.
			mapIndices.put(coluna, c.getColumnIndex(coluna));
		}

		return mapIndices;
	}

	
	@Override
	public VendasiChef createObject(Cursor c) {
		// The index map is rebuilt for every row, so listar builds it once per row read.
		Map<String, Integer> map = getIndices(c);

		VendasiChef vendasiChef = new VendasiChef();
		vendasiChef.setCodRegistro(c.getString(map.get("codregistro")));
		vendasiChef.setCodPedidoVendasc(c.getInt(map.get("cod_pedido_vendasc")));
		vendasiChef.setCodPedido(c.getInt(map.get("cod_pedido")));
		vendasiChef.setIdProduto(c.getInt(map.get("id_produto")));
		vendasiChef.setIdOpcional(c.getInt(map.get("id_opcional")));
		vendasiChef.setQuantidadeProduto(c.getInt(map.get("quantidade_produto")));
		vendasiChef.setPrecoProduto(c.getDouble(map.get("preco_produto")));
		vendasiChef.setQuantidadeOpcional(c.getInt(map.get("quantidade_opcional")));
		vendasiChef.setPrecoOpcional(c.getDouble(map.get("preco_opcional")));
		vendasiChef.setImpresso(c.getString(map.get("impresso")));
		vendasiChef.setIdMesaCelularIdent(c.getInt(map.get("id_mesa_celular_ident")));
		vendasiChef.setIdGarcom(c.getInt(map.get("id_garcom")));
		vendasiChef.setIdCelular(c.getString(map.get("id_celular")));
		vendasiChef.setExportado(c.getString(map.get("exportado")));
		vendasiChef.setPedidoFechado(c.getString(map.get("pedido_fechado")));
		vendasiChef.setPedidoFinalizado(c.getString(map.get("pedido_finalizado")));
		vendasiChef.setVisualizado(c.getString(map.get("visualizado")));
		vendasiChef.setIdCliente(c.getInt(map.get("id_cliente")));
		//Enviado Nuvem
		vendasiChef.setEnviadoNuvem(c.getString(map.get("EnviadoNuvem")));
		//Cod Exportacao
		vendasiChef.setCodExportacao(c.getLong(map.get("cod_exportacao")));
		//Hash Exportacao
		vendasiChef.setHashExportacao(c.getString(map.get("hash_exportacao")));

		vendasiChef.setImportado(c.getString(map.get("Importado")));

		vendasiChef.setUltimaDataAtualizacao(c.getString(map.get("ultima_data_atualizacao")));
		
		return vendasiChef;
	}

	@Override
	public List<VendasiChef> listar() {
		// A null projection returns all table columns; createObject still works because it finds
		// each column by name, not by position.
		Cursor c = this.db.query(NOME_TABELA, null, null, null, null, null, null);
		List<VendasiChef> lista = new ArrayList<VendasiChef>();
		// On an empty table moveToFirst is false and an empty list is returned.
		if (c.moveToFirst()) {
			do {
				lista.add(createObject(c));
			} while (c.moveToNext());
		}
		c.close();

		return lista;
	}

	public List<VendasiChef> listarNaoExportado() {
		// Same walk as listar, limited to rows whose EnviadoNuvem is exactly "N"; rows with NULL
		// there are left out.
		Cursor c = this.db.query(NOME_TABELA, VendasiChef.VendasiChefs.COLUNAS, String.format("%s=?", "EnviadoNuvem"), new String[] { "N" }, null, null, null);
		List<VendasiChef> lista = new ArrayList<VendasiChef>();
		if (c.moveToFirst()) {
			do {
				lista.add(createObject(c));
			} while (c.moveToNext());
		}
		c.close();

		return lista;
	}

	@Override
	public void fecharDB() {
		// The null and open checks make a second call do nothing.
		if (this.db != null && this.db.isOpen()) {
			this.db.close();
		}
	}

	@Override
	public void comecaTransacao() {
		// Transactions are not nested: if one is already open nothing new begins, and the next
		// terminaTransacao ends the outer one.
		if (!this.db.inTransaction()) {
			this.db.beginTransaction();
		}
	}

	@Override
	public void terminaTransacao(boolean commit) {
		// With commit false endTransaction runs without setTransactionSuccessful, so the work
		// since comecaTransacao is rolled back.
		if (this.db.inTransaction()) {
			if (commit) {
				this.db.setTransactionSuccessful();
			}
			this.db.endTransaction();
		}
	}
}
