package com.prineno.tsm.fw.common.script;

import org.antlr.v4.runtime.misc.NotNull;
import org.antlr.v4.runtime.tree.AbstractParseTreeVisitor;

/**
 * This class provides an empty implementation of {@link LuaVisitor},
 * which can be extended to create a visitor which only needs to handle a subset
 * of the available methods.
 *
 * @param <T> The return type of the visit operation. Use {@link Void} for
 * operations with no return type.
 */
public class LuaBaseVisitor<T> extends AbstractParseTreeVisitor<T> implements
		LuaVisitor<T> {
	/**
	 * {@inheritDoc}
	 * 
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
	 * </p>
	 */
	@Override
	public T visitAssign(@NotNull LuaParser.AssignContext ctx) {
		// Leaving this as visitChildren keeps the walk going into every child of an assignment;
		// the result is whatever aggregateResult keeps, by default the last child's.
		return visitChildren(ctx);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
	 * </p>
	 */
	@Override
	public T visitChunk(@NotNull LuaParser.ChunkContext ctx) {
		// A chunk is the root returned by parser.chunk() in Script, so overriding this changes how
		// the whole script is entered.
		return visitChildren(ctx);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
	 * </p>
	 */
	@Override
	public T visitLaststat(@NotNull LuaParser.LaststatContext ctx) {
		// The default descends into the children; a subclass that overrides this without calling
		// visitChildren stops the walk below this node.
		return visitChildren(ctx);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
	 * </p>
	 */
	@Override
	public T visitParam(@NotNull LuaParser.ParamContext ctx) {
		// The default walks into the parameter's children and returns the aggregated child result.
		return visitChildren(ctx);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
	 * </p>
	 */
	@Override
	public T visitArgs(@NotNull LuaParser.ArgsContext ctx) {
		// Argument lists are walked child by child here; a subclass that overrides this must visit
		// the children itself to keep nested calls.
		return visitChildren(ctx);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
	 * </p>
	 */
	@Override
	public T visitVar(@NotNull LuaParser.VarContext ctx) {
		// The default walks the variable's children and returns the aggregated child result.
		return visitChildren(ctx);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
	 * </p>
	 */
	@Override
	public T visitExplist1(@NotNull LuaParser.Explist1Context ctx) {
		// Every expression in the list is visited in source order by the default.
		return visitChildren(ctx);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
	 * </p>
	 */
	@Override
	public T visitParamList(@NotNull LuaParser.ParamListContext ctx) {
		// The default walks the parameter list's children in order.
		return visitChildren(ctx);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
	 * </p>
	 */
	@Override
	public T visitParlist1(@NotNull LuaParser.Parlist1Context ctx) {
		// The default walks each parameter node in order.
		return visitChildren(ctx);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
	 * </p>
	 */
	@Override
	public T visitBlock(@NotNull LuaParser.BlockContext ctx) {
		// A block's statements are visited in order; side effects in a subclass rely on that
		// order.
		return visitChildren(ctx);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
	 * </p>
	 */
	@Override
	public T visitMobj(@NotNull LuaParser.MobjContext ctx) {
		// The default walks the node's children and returns their aggregated result.
		return visitChildren(ctx);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
	 * </p>
	 */
	@Override
	public T visitTableconstructor(
			@NotNull LuaParser.TableconstructorContext ctx) {
		// Table fields are visited in source order by the default.
		return visitChildren(ctx);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
	 * </p>
	 */
	@Override
	public T visitFunction(@NotNull LuaParser.FunctionContext ctx) {
		// The default walks the function node's children.
		return visitChildren(ctx);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
	 * </p>
	 */
	@Override
	public T visitMexp(@NotNull LuaParser.MexpContext ctx) {
		// The default walks the node's children and returns their aggregated result.
		return visitChildren(ctx);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
	 * </p>
	 */
	@Override
	public T visitFieldsep(@NotNull LuaParser.FieldsepContext ctx) {
		// A separator has only terminal children, so the default returns the default result.
		return visitChildren(ctx);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
	 * </p>
	 */
	@Override
	public T visitFunc(@NotNull LuaParser.FuncContext ctx) {
		// The default walks the node's children.
		return visitChildren(ctx);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
	 * </p>
	 */
	@Override
	public T visitInstance(@NotNull LuaParser.InstanceContext ctx) {
		// The default walks the node's children.
		return visitChildren(ctx);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
	 * </p>
	 */
	@Override
	public T visitVarSuffix(@NotNull LuaParser.VarSuffixContext ctx) {
		// Suffixes are visited left to right, which matches the order they apply to the variable.
		return visitChildren(ctx);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
	 * </p>
	 */
	@Override
	public T visitIfexp(@NotNull LuaParser.IfexpContext ctx) {
		// The condition is visited before the branch body, in tree order.
		return visitChildren(ctx);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
	 * </p>
	 */
	@Override
	public T visitElseexp(@NotNull LuaParser.ElseexpContext ctx) {
		// The default walks the else branch's children.
		return visitChildren(ctx);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
	 * </p>
	 */
	@Override
	public T visitNamelist(@NotNull LuaParser.NamelistContext ctx) {
		// Names are visited in declaration order.
		return visitChildren(ctx);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
	 * </p>
	 */
	@Override
	public T visitMparam(@NotNull LuaParser.MparamContext ctx) {
		// The default walks the node's children.
		return visitChildren(ctx);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
	 * </p>
	 */
	@Override
	public T visitNumber(@NotNull LuaParser.NumberContext ctx) {
		// A number node holds a terminal, so the default returns the default result unless a
		// subclass overrides this.
		return visitChildren(ctx);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
	 * </p>
	 */
	@Override
	public T visitVarOrExp(@NotNull LuaParser.VarOrExpContext ctx) {
		// The default walks the node's children.
		return visitChildren(ctx);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
	 * </p>
	 */
	@Override
	public T visitBinop(@NotNull LuaParser.BinopContext ctx) {
		// An operator node holds only terminals, so the default returns the default result.
		return visitChildren(ctx);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
	 * </p>
	 */
	@Override
	public T visitStat(@NotNull LuaParser.StatContext ctx) {
		// Statements of every kind arrive here unless a subclass overrides this.
		return visitChildren(ctx);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
	 * </p>
	 */
	@Override
	public T visitField(@NotNull LuaParser.FieldContext ctx) {
		// The default walks the field's key and value children.
		return visitChildren(ctx);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
	 * </p>
	 */
	@Override
	public T visitExp(@NotNull LuaParser.ExpContext ctx) {
		// Operands and operators are walked in tree order by the default.
		return visitChildren(ctx);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
	 * </p>
	 */
	@Override
	public T visitFuncbody(@NotNull LuaParser.FuncbodyContext ctx) {
		// The parameter list is visited before the body, in tree order.
		return visitChildren(ctx);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
	 * </p>
	 */
	@Override
	public T visitPrefixexp(@NotNull LuaParser.PrefixexpContext ctx) {
		// The default walks the prefix expression's children.
		return visitChildren(ctx);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
	 * </p>
	 */
	@Override
	public T visitUnop(@NotNull LuaParser.UnopContext ctx) {
		// The default returns the default result unless a subclass overrides this.
		return visitChildren(ctx);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
	 * </p>
	 */
	@Override
	public T visitFieldlist(@NotNull LuaParser.FieldlistContext ctx) {
		// The default walks every field in order.
		return visitChildren(ctx);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
	 * </p>
	 */
	@Override
	public T visitNameAndArgs(@NotNull LuaParser.NameAndArgsContext ctx) {
		// The default walks the node's children.
		return visitChildren(ctx);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
	 * </p>
	 */
	@Override
	public T visitString(@NotNull LuaParser.StringContext ctx) {
		// A string node holds a terminal, so the default returns the default result.
		return visitChildren(ctx);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
	 * </p>
	 */
	@Override
	public T visitObj(@NotNull LuaParser.ObjContext ctx) {
		// The default walks the node's children.
		return visitChildren(ctx);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
	 * </p>
	 */
	@Override
	public T visitElseifexp(@NotNull LuaParser.ElseifexpContext ctx) {
		// The condition is visited before the body, in tree order.
		return visitChildren(ctx);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * <p>
	 * The default implementation returns the result of calling
	 * {@link #visitChildren} on {@code ctx}.
	 * </p>
	 */
	@Override
	public T visitCustomfunc(@NotNull LuaParser.CustomfuncContext ctx) {
		// The default walks the node's children.
		return visitChildren(ctx);
	}
}
