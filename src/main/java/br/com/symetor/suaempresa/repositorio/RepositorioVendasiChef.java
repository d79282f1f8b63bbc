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

/**
 * Update, delete and the status reset locate a row by cod_pedido_vendasc, cod_pedido and
 * id_produto together.
 */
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
	public ContentValues createContentValues(VendasiChef obj) {
		ContentValues valores = new ContentValues();
		valores.put("codregistro", obj.getCodRegistro());
		valores.put("cod_pedido_vendasc", obj.getCodPedidoVendasc());
		valores.put("cod_pedido", obj.getCodPedido());
		valores.put("id_produto", obj.getIdProduto());
		valores.put("id_opcional", obj.getIdOpcional());
		valores.put("quantidade_produto", obj.getQuantidadeProduto());
		valores.put("preco_produto", obj.getPrecoProduto());
		valores.put("quantidade_opcional", obj.getQuantidadeOpcional());
		valores.put("preco_opcional", obj.getPrecoOpcional());
		valores.put("impresso", obj.getImpresso());
		valores.put("id_mesa_celular_ident", obj.getIdMesaCelularIdent());
		valores.put("id_garcom", obj.getIdGarcom());
		valores.put("id_celular", obj.getIdCelular());
		valores.put("exportado", obj.getExportado());
		valores.put("pedido_fechado", obj.getPedidoFechado());
		valores.put("pedido_finalizado", obj.getPedidoFinalizado());
		valores.put("visualizado", obj.getVisualizado());
		valores.put("id_cliente", obj.getIdCliente());
		valores.put("EnviadoNuvem", obj.getEnviadoNuvem());
		valores.put("cod_exportacao", obj.getCodExportacao());
		valores.put("hash_exportacao", obj.getHashExportacao());
		valores.put("Importado", obj.getImportado());
		valores.put("ultima_data_atualizacao", obj.getUltimaDataAtualizacao());
	
		return valores;
	}

	@Override
	public long insert(VendasiChef obj) {
		ContentValues valores = createContentValues(obj);
		// Returns the new row id, or -1 if the insert fails.
		return this.db.insert(NOME_TABELA, "", valores);
	}

	@Override
	public long insertOrUpdate(VendasiChef obj) {
		ContentValues valores = createContentValues(obj);
		// On a constraint conflict the existing row is deleted and replaced by these values, not
		// merged with them.
		return this.db.insertWithOnConflict(NOME_TABELA, "", valores, SQLiteDatabase.CONFLICT_REPLACE);
	}

	@Override
	public int update(VendasiChef obj) {
		ContentValues valores = createContentValues(obj);
		return this.db.update(NOME_TABELA, valores, String.format("%s=? AND %s=? AND %s=?", "cod_pedido_vendasc", "cod_pedido", "id_produto"),
				new String[] { String.valueOf(obj.getCodPedidoVendasc()), String.valueOf(obj.getCodPedido()), String.valueOf(obj.getIdProduto()) });
	}

	/**
	 * The row is found by the given order codes and obj's product. Every column, including the
	 * codes, is then overwritten from obj, so this can move an item to new codes.
	 */
	public void update(VendasiChef obj, int codPedidoVendasc, int codPedido) {
		ContentValues valores = createContentValues(obj);
		db.update(NOME_TABELA, valores,
				String.format("%s=? AND %s=? AND %s=?", "cod_pedido_vendasc", "cod_pedido", "id_produto"), new String[] {
						String.valueOf(codPedidoVendasc), String.valueOf(codPedido), String.valueOf(obj.getIdProduto()) });
	}

	public void delete(VendasiChef obj) {
		this.db.delete(NOME_TABELA, String.format("%s=? AND %s=? AND %s=?", "cod_pedido_vendasc", "cod_pedido", "id_produto"),
				new String[] { String.valueOf(obj.getCodPedidoVendasc()), String.valueOf(obj.getCodPedido()), String.valueOf(obj.getIdProduto()) });
	}

	public void deleteTudo() {
		this.db.delete(NOME_TABELA, null, null);
	}

	public void deleteNaoExportado() {
		// Only rows with EnviadoNuvem exactly "N" match. Rows where it is NULL are never deleted,
		// because SQL equality does not match NULL.
		this.db.delete(NOME_TABELA, String.format("%s=?", "EnviadoNuvem"), new String[] { "N" });
	}

	/**
	 * Sets EnviadoNuvem to NULL on every "N" row, so those rows drop out of listarNaoExportado and
	 * deleteNaoExportado. Each row is a separate update unless the caller opened a transaction.
	 */
	public void atutalizarStstusNaoExportado() {
		// The list is fully read and its cursor closed before any update runs.
		for (VendasiChef obj : this.listarNaoExportado()) {
			obj.setEnviadoNuvem(null);
			obj.setCodExportacao(0);
			obj.setHashExportacao(null);
			obj.setImportado(null);

			ContentValues valores = createContentValues(obj);
			this.db.update(NOME_TABELA, valores, String.format("%s=? AND %s=? AND %s=?", "cod_pedido_vendasc", "cod_pedido", "id_produto"),
					new String[] { String.valueOf(obj.getCodPedidoVendasc()), String.valueOf(obj.getCodPedido()), String.valueOf(obj.getIdProduto()) });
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
		String sql = String.format("SELECT COUNT(*) FROM %s", NOME_TABELA);
		SQLiteStatement stmt = this.db.compileStatement(sql);
		long count = stmt.simpleQueryForLong();
		stmt.close();
		return count;
	}

	@Override
	public Cursor getCursor() {
		try {
			return this.db.query(NOME_TABELA, VendasiChef.VendasiChefs.COLUNAS, null, null, null, null, null);
		} catch (SQLException e) {
			// Callers must handle null, which stands for a failed query.
			return null;
		}
	}

	@Override
	public Map<String, Integer> getIndices(Cursor c) {
		Map<String, Integer> mapIndices = new HashMap<String, Integer>();
		for (String coluna : VendasiChef.VendasiChefs.COLUNAS) {
			// A column missing from the cursor maps to -1, and reading index -1 throws.
			mapIndices.put(coluna, c.getColumnIndex(coluna));
		}

		return mapIndices;
	}

	
	@Override
	public VendasiChef createObject(Cursor c) {
		// The caller positions the cursor; this only reads the current row. Every name read below
		// must be in COLUNAS, or map.get returns null and unboxing throws.
		Map<String, Integer> map = getIndices(c);

		VendasiChef obj = new VendasiChef();
		String codRegistro = c.getString(map.get("codregistro"));
		obj.setCodRegistro(codRegistro);
		// A NULL in a numeric column reads as 0, not null.
		int cod_pedido_vendasc = c.getInt(map.get("cod_pedido_vendasc"));
		obj.setCodPedidoVendasc(cod_pedido_vendasc);
		int cod_pedido = c.getInt(map.get("cod_pedido"));
		obj.setCodPedido(cod_pedido);
		int id_produto = c.getInt(map.get("id_produto"));
		obj.setIdProduto(id_produto);
		int id_opcional = c.getInt(map.get("id_opcional"));
		obj.setIdOpcional(id_opcional);
		int quantidadeProduto = c.getInt(map.get("quantidade_produto"));
		obj.setQuantidadeProduto(quantidadeProduto);
		double precoProduto = c.getDouble(map.get("preco_produto"));
		obj.setPrecoProduto(precoProduto);
		int quantidadeOpcional = c.getInt(map.get("quantidade_opcional"));
		obj.setQuantidadeOpcional(quantidadeOpcional);
		double precoOpcional = c.getDouble(map.get("preco_opcional"));
		obj.setPrecoOpcional(precoOpcional);
		String impresso = c.getString(map.get("impresso"));
		obj.setImpresso(impresso);
		int idMesaCelularIdent = c.getInt(map.get("id_mesa_celular_ident"));
		obj.setIdMesaCelularIdent(idMesaCelularIdent);
		int idGarcom = c.getInt(map.get("id_garcom"));
		obj.setIdGarcom(idGarcom);
		String idCelular = c.getString(map.get("id_celular"));
		obj.setIdCelular(idCelular);
		String exportado = c.getString(map.get("exportado"));
		obj.setExportado(exportado);
		String pedidoFechado = c.getString(map.get("pedido_fechado"));
		obj.setPedidoFechado(pedidoFechado);
		String pedidoFinalizado = c.getString(map.get("pedido_finalizado"));
		obj.setPedidoFinalizado(pedidoFinalizado);
		String visualizado = c.getString(map.get("visualizado"));
		obj.setVisualizado(visualizado);
		int idCliente = c.getInt(map.get("id_cliente"));
		obj.setIdCliente(idCliente);
		//Enviado Nuvem
		String enviadoNuvem = c.getString(map.get("EnviadoNuvem"));
		obj.setEnviadoNuvem(enviadoNuvem);
		//Cod Exportacao
		long codExportacao = c.getLong(map.get("cod_exportacao"));
		obj.setCodExportacao(codExportacao);
		//Hash Exportacao
		String hashExportacao = c.getString(map.get("hash_exportacao"));
		obj.setHashExportacao(hashExportacao);

		String importado = c.getString(map.get("Importado"));
		obj.setImportado(importado);

		String ultimaDataAtualizacao = c.getString(map.get("ultima_data_atualizacao"));
		obj.setUltimaDataAtualizacao(ultimaDataAtualizacao);
		
		return obj;
	}

	@Override
	public List<VendasiChef> listar() {
		Cursor c = this.db.query(NOME_TABELA, null, null, null, null, null, null);
		List<VendasiChef> lista = new ArrayList<VendasiChef>();
		// Empty table: moveToFirst is false and an empty list is returned.
		if (c.moveToFirst()) {
			do {
				VendasiChef obj = createObject(c);
				lista.add(obj);
			} while (c.moveToNext());
		}
		c.close();

		return lista;
	}

	public List<VendasiChef> listarNaoExportado() {
		Cursor c = this.db.query(NOME_TABELA, VendasiChef.VendasiChefs.COLUNAS, String.format("%s=?", "EnviadoNuvem"), new String[] { "N" }, null, null, null);
		List<VendasiChef> lista = new ArrayList<VendasiChef>();
		if (c.moveToFirst()) {
			do {
				VendasiChef obj = createObject(c);
				lista.add(obj);
			} while (c.moveToNext());
		}
		c.close();

		return lista;
	}

	@Override
	public void fecharDB() {
		if (this.db != null && this.db.isOpen()) {
			this.db.close();
		}
	}

	@Override
	public void comecaTransacao() {
		// Nesting is not supported. Inside an open transaction this does nothing, so the next
		// terminaTransacao ends the outer one.
		if (!this.db.inTransaction()) {
			this.db.beginTransaction();
		}
	}

	@Override
	public void terminaTransacao(boolean setTransactionSuccessful) {
		// Does nothing if no transaction is open. Passing false rolls back everything since
		// beginTransaction.
		if (this.db.inTransaction()) {
			if (setTransactionSuccessful) {
				this.db.setTransactionSuccessful();
			}
			this.db.endTransaction();
		}
	}
}
