/*
 * Maps VendascChef orders to and from rows of the "nvendasc_chef" SQLite table, using the database
 * handle taken from DatabaseHelper. insert numbers each new order one above the highest
 * cod_pedido, which it finds through listar's descending sort. update matches on cod_pedido, and
 * updateIdgeral matches on codregistro plus a given old cod_pedido. listarNaoExportado and
 * deleteNaoExportado select the rows whose EnviadoNuvem is "N". Reads run a query and build one
 * object per row through createObject and getIndices, as in the product repository.
 */
package br.com.symetor.suaempresa.repositorio;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import br.com.symetor.suaempresa.classe.VendascChef;
import br.com.symetor.suaempresa.dao.DatabaseHelper;
import br.com.symetor.suaempresa.util.Data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RepositorioVendascChef implements IRepositorio<VendascChef>{
	private static final String NOME_TABELA = "nvendasc_chef";
	private SQLiteDatabase db;
	
    public RepositorioVendascChef(Context context) {
		super();
		db = DatabaseHelper.getInstance(context).getDb();
	}
    
    @Override
	public ContentValues createContentValues(VendascChef vendasChef) {

		ContentValues values = new ContentValues();

		values.put("codregistro", vendasChef.getCodRegistro());
		values.put("cod_pedido", vendasChef.getCodPedido());
		// data_hora is stored as text via Data.timestampToStringSql; createObject parses it back
		// with Data.stringSQLToTimestamp.
		values.put("data_hora", Data.timestampToStringSql(vendasChef.getDataHora()));
		values.put("preco_total_pedido", vendasChef.getPrecoTotalPedido());
		values.put("forma_pagamento", vendasChef.getFormaPagamento());
		values.put("id_mesa_celular_ident", vendasChef.getIdMesaCelularIdent());
		values.put("id_celular", vendasChef.getIdCelular());
		values.put("id_garcom", vendasChef.getIdGarcom());
		values.put("exportado", vendasChef.getExportado());
		values.put("imppdv", vendasChef.getImppdv());
		values.put("id_cliente", vendasChef.getIdCliente());
		values.put("valoracrescimo", vendasChef.getValorAcrescimo());
		values.put("valordesconto", vendasChef.getValorDesconto());
		values.put("valordinheiro", vendasChef.getValorDinheiro());
		values.put("valordebito", vendasChef.getValorDebito());
		values.put("valorcredito", vendasChef.getValorCredito());
		values.put("valorcheque", vendasChef.getValorCheque());
		values.put("valortroco", vendasChef.getValorTroco());
		values.put("valorbruto", vendasChef.getValorBruto());
		values.put("cancelado", vendasChef.getCancelado());
		values.put("ativo", vendasChef.getAtivo());
		values.put("EnviadoNuvem", vendasChef.getEnviadoNuvem());
		values.put("cod_exportacao", vendasChef.getCodExportacao());
		values.put("hash_exportacao", vendasChef.getHashExportacao());
		values.put("Importado", vendasChef.getImportado());
		values.put("ultima_data_atualizacao", vendasChef.getUltimaDataAtualizacao());
		values.put("entrega", vendasChef.getEntrega());
		values.put("CodUsuario", vendasChef.getCodUsuario());
		values.put("OrigemDisp", vendasChef.getOrigemDisp());
		values.put("cfop", vendasChef.getCfop());
		values.put("nome_cartao", vendasChef.getNomeCartao());


		return values;
	}
    
    @Override
    public long insert(VendascChef vendascChef){
    	//primeiro vamos buscar o ultimo id dos vendas para poder inserir um novo e incrementar
    	List<VendascChef> vendasList = listar();
    	if(vendasList.size() > 0){
    		vendascChef.setCodPedido(vendasList.get(0).getCodPedido() + 1);
    	}else{
    		vendascChef.setCodPedido(1);
    	}
    	
    	ContentValues values = createContentValues(vendascChef);
    	return db.insert(NOME_TABELA, "", values);
	}

    @Override
	public long insertOrUpdate(VendascChef vendascChef) {
		// Unlike insert, this keeps the cod_pedido already on the object, so an existing code
		// leads to a replacement when it clashes with a unique or primary key.
		ContentValues values = createContentValues(vendascChef);
		//CONFLICT_REPLACE, irá fazer um update caso ele ja exista
		return db.insertWithOnConflict(NOME_TABELA, "", values, SQLiteDatabase.CONFLICT_REPLACE );
	}
    
	public int update(VendascChef vendasChef) {
		ContentValues values = createContentValues(vendasChef);
	
		// Every row with the object's cod_pedido is overwritten; the return value is the number of
		// rows changed.
		return db.update(NOME_TABELA, values,	String.format("%s=?",
										"cod_pedido"
									),
				new String[] {  String.valueOf(vendasChef.getCodPedido())  });
	}

    /**
     * The row is located by codregistro and the old cod_pedido passed in, then rewritten with the
     * object's values, so this can renumber an order: with getCodPedido() 12 and cod_pedido 5, the
     * row with code 5 ends up with code 12. The count of changed rows is discarded.
     */
    public void updateIdgeral(VendascChef vendasChef, int cod_pedido) {
    
    	ContentValues values = createContentValues(vendasChef);
    	
    	db.update(NOME_TABELA, values,	String.format("%s=? AND %s=?",
    									"codregistro",
    									"cod_pedido"
    								),
    			new String[] {  vendasChef.getCodRegistro(), String.valueOf(cod_pedido)  });
		
	}
    
    public void deleteTudo() {
    	db.delete(NOME_TABELA, null, null);
	}
    
    public void deleteNaoExportado() {
    	// Only rows whose EnviadoNuvem equals "N" are removed; rows with any other value or with
    	// NULL stay, because NULL = 'N' is not true in SQL.
    	db.delete(NOME_TABELA, String.format("%s=?", "EnviadoNuvem"), new String[]{ "N" });
	}
    
    @Override
    public boolean isEmpty() {
		return count() == 0;
	}

    @Override
	public long count() {
		SQLiteStatement statement = db.compileStatement(String.format("SELECT COUNT(*) FROM %s", NOME_TABELA));
		long count = statement.simpleQueryForLong();
		statement.close();
		return count;
	}

    @Override
	public Cursor getCursor() {
		// Returns null when the query fails; otherwise the caller owns the cursor and must close
		// it.
		try {
			return db.query(NOME_TABELA,  VendascChef.VendascChefs.COLUNAS, null, null, null, null, null);
		} catch (SQLException e) {
			return null;
		}
	}

    @Override
	public Map<String,Integer> getIndices ( Cursor c ){
		Map<String,Integer> indices = new HashMap<String,Integer>();
		for (String coluna : VendascChef.VendascChefs.COLUNAS) {
			// A column missing from the cursor maps to -1, never to null.
			indices.put(coluna, c.getColumnIndex(coluna));
		}
		return indices;
	}
	
    @Override
	public VendascChef createObject(Cursor c) {
		Map<String, Integer> indices = getIndices(c);

		VendascChef vendasChef = new VendascChef();
		
		vendasChef.setCodRegistro(c.getString(indices.get("codregistro")));
		vendasChef.setCodPedido(c.getInt(indices.get("cod_pedido")));
		// data_hora is parsed only when it is non-null; otherwise the object keeps whatever
		// default VendascChef gives it.
		if (c.getString(indices.get("data_hora")) != null) {
			vendasChef.setDataHora(Data.stringSQLToTimestamp(c.getString(indices.get("data_hora"))));
		}
		vendasChef.setPrecoTotalPedido(c.getDouble(indices.get("preco_total_pedido")));
		vendasChef.setFormaPagamento(c.getString(indices.get("forma_pagamento")));
		vendasChef.setIdMesaCelularIdent(c.getInt(indices.get("id_mesa_celular_ident")));
		vendasChef.setIdCelular(c.getString(indices.get("id_celular")));
		vendasChef.setIdGarcom(c.getInt(indices.get("id_garcom")));
		vendasChef.setExportado(c.getString(indices.get("exportado")));
		vendasChef.setImppdv(c.getString(indices.get("imppdv")));
		vendasChef.setIdCliente(c.getInt(indices.get("id_cliente")));
		vendasChef.setValorAcrescimo(c.getDouble(indices.get("valoracrescimo")));
		vendasChef.setValorDesconto(c.getDouble(indices.get("valordesconto")));
		vendasChef.setValorDinheiro(c.getDouble(indices.get("valordinheiro")));
		vendasChef.setValorDebito(c.getDouble(indices.get("valordebito")));
		vendasChef.setValorCredito(c.getDouble(indices.get("valorcredito")));
		vendasChef.setValorCheque(c.getDouble(indices.get("valorcheque")));
		vendasChef.setValorTroco(c.getDouble(indices.get("valortroco")));
		vendasChef.setValorBruto(c.getDouble(indices.get("valorbruto")));
		vendasChef.setCancelado(c.getString(indices.get("cancelado")));
		vendasChef.setAtivo(c.getInt(indices.get("ativo")));
		vendasChef.setEnviadoNuvem(c.getString(indices.get("EnviadoNuvem")));
		vendasChef.setCodExportacao(c.getLong(indices.get("cod_exportacao")));
		vendasChef.setHashExportacao(c.getString(indices.get("hash_exportacao")));
		vendasChef.setImportado(c.getString(indices.get("Importado")));
		vendasChef.setUltimaDataAtualizacao(c.getString(indices.get("ultima_data_atualizacao")));
		vendasChef.setEntrega(c.getString(indices.get("entrega")));
		vendasChef.setCodUsuario(c.getString(indices.get("CodUsuario")));
		vendasChef.setOrigemDisp(c.getString(indices.get("OrigemDisp")));
		vendasChef.setCfop(c.getInt(indices.get("cfop")));
		vendasChef.setNomeCartao(c.getString(indices.get("nome_cartao")));

		return vendasChef;
	}
	
	
    
    @Override
	public List<VendascChef> listar(){
		// A null column list selects every column, and the descending cod_pedido order is what
		// insert relies on to find the highest code.
		Cursor c  = db.query(NOME_TABELA, null, null, null, null, null, "cod_pedido DESC");
		List<VendascChef> vendasChef = new ArrayList<VendascChef>();
		if (c.moveToFirst()) {
			do {
				
				vendasChef.add(createObject(c));
				
			} while (c.moveToNext());
		}
	  	c.close();
		return vendasChef;
	}
	

    public List<VendascChef> listarNaoExportado(){
		// No ORDER BY is given, so the order of the returned orders is not defined.
		Cursor c  = db.query(NOME_TABELA,  VendascChef.VendascChefs.COLUNAS,
														String.format("%s=?", "EnviadoNuvem"),
														new String[] { "N" },
														null, null, null);
		List<VendascChef> vendasChef = new ArrayList<VendascChef>();
		if (c.moveToFirst()) {
			do {
				
				vendasChef.add(createObject(c));
				
			} while (c.moveToNext());
		}
	  	c.close();
		return vendasChef;
	}

	@Override
	public void comecaTransacao() {
		// A transaction is begun only if none is active, so repeated calls do not nest
		// transactions.
		if(!db.inTransaction()){
			db.beginTransaction();
		}		
	}

	@Override
	public void terminaTransacao(boolean setTransactionSuccessful) {
		if(db.inTransaction()){
			// When the flag is false, endTransaction rolls back everything written since
			// comecaTransacao.
			if(setTransactionSuccessful){
				db.setTransactionSuccessful();
			}
			db.endTransaction();
		}			
	}

		@Override
	public void fecharDB() {

		// The null and isOpen checks let fecharDB be called more than once without error.
		if(db != null && db.isOpen()){
			db.close();
		}

	}
}
