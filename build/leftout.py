#!/usr/bin/env python3
"""Keeps build/left-out.txt: the source files (paths under src/main/java) that the build leaves out for now.

    build/leftout.py update    recompute the list: every file that does not compile yet is on it, every file that does is off
    build/leftout.py check     whole-tree compile check: compiles every source file (list ignored) and prints the
                               number of errors in each part of ../shared/gaps (P01 ... P20) and the total, without failing
    build/leftout.py count     prints 'first-commit classes compiled: N of M'

'update' starts from an import analysis (a file that imports a class that is neither in a library nor in a built
file is out, and so is every file that names a class of a file that is out), then compiles and takes off the list
only what the compilers accept, repeating until the build compiles.
"""
import os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC = os.path.join(ROOT, 'src/main/java')
LIST = os.path.join(ROOT, 'build/left-out.txt')
OUT = os.path.join(ROOT, 'build/out')
INCLUDED = os.path.join(ROOT, 'app/target/src-included')
# pieces A.N.java that only repeat A, and other files kept out on purpose (the README says why)
KEPT_OUT = os.path.join(ROOT, 'build/kept-out.txt')


def sh(cmd, **kw):
    return subprocess.run(cmd, cwd=ROOT, capture_output=True, text=True, **kw)


def sources():
    out = []
    for d, _, fs in os.walk(SRC):
        for f in fs:
            if f.endswith(('.java', '.kt')):
                out.append(os.path.relpath(os.path.join(d, f), SRC))
    return sorted(out)


def kept_out():
    if not os.path.exists(KEPT_OUT):
        return set()
    return {l.strip() for l in open(KEPT_OUT) if l.strip() and not l.startswith('#')}


def read_list():
    return {l.strip() for l in open(LIST) if l.strip()} if os.path.exists(LIST) else set()


def write_list(s):
    with open(LIST, 'w') as f:
        f.write(''.join(p + '\n' for p in sorted(s)))


def first_commit_files():
    first = sh(['git', 'rev-list', '--max-parents=0', 'HEAD']).stdout.split()[-1]
    names = sh(['git', 'ls-tree', '-r', '--name-only', first]).stdout.split()
    return [n[len('src/main/java/'):] for n in names if n.startswith('src/main/java/') and n.endswith(('.java', '.kt'))]


def classpath():
    os.makedirs(OUT, exist_ok=True)
    cp = os.path.join(OUT, 'classpath.txt')
    # the modules that app depends on, installed for the offline compiles below
    if not os.environ.get('LEFTOUT_NO_INSTALL'):
        sh(['mvn', '-B', '-q', '-pl', 'android-deps,stubs/android', '-am', 'install', '-DskipTests'])
    r = sh(['mvn', '-B', '-q', '-o', '-pl', 'app', 'dependency:build-classpath', '-Dmdep.includeScope=provided', '-Dmdep.outputFile=' + cp])
    if r.returncode:
        r = sh(['mvn', '-B', '-q', '-pl', 'app', 'dependency:build-classpath', '-Dmdep.includeScope=provided', '-Dmdep.outputFile=' + cp])
    return [p for p in open(cp).read().strip().split(':') if p]


DECL = re.compile(r'^(?:(?:public|internal|private|protected|data|sealed|abstract|open|final|enum|annotation|inline|value|fun|static|expect|actual)\s+)*(?:class|interface|object|typealias|@interface|enum|record)\s+(\w+)', re.M)
PKG = re.compile(r'^\s*package\s+([\w.]+)', re.M)
IMPORT = re.compile(r'^\s*import\s+(?:static\s+)?([\w.]+)(\.\*)?(?:\s+as\s+\w+)?\s*;?\s*$', re.M)


JDK = ('java.', 'javax.', 'jdk.', 'sun.', 'org.w3c.', 'org.xml.', 'org.ietf.')  # the JDK's classes are in no jar


def analyse(files, lib_classes, lib_packages):
    """Import analysis: returns the files that certainly can't compile, given the other files."""
    info = {}
    for f in files:
        text = open(os.path.join(SRC, f), encoding='utf-8', errors='replace').read()
        m = PKG.search(text)
        pkg = m.group(1) if m else ''
        names = set(DECL.findall(text)) | {os.path.basename(f).rsplit('.', 1)[0]}
        info[f] = (pkg, names, IMPORT.findall(text), text)
    bad = set()
    while True:
        known = set(lib_classes)
        src_packages = set()
        for f, (pkg, names, _, _) in info.items():
            src_packages.add(pkg)
            if f not in bad:
                known |= {pkg + '.' + n for n in names}
        bad_names = {}
        for f in bad:
            pkg, names, _, _ = info[f]
            for n in names:
                if pkg + '.' + n not in known:
                    bad_names.setdefault(pkg, set()).add(n)
        new = set()
        for f, (pkg, names, imports, text) in info.items():
            if f in bad:
                continue
            for imp, star in imports:
                if star or imp.startswith(JDK):
                    continue
                parts = imp.split('.')
                if any('.'.join(parts[:i]) in known for i in range(2, len(parts) + 1)):
                    continue
                if '.'.join(parts[:-1]) in lib_packages or '.'.join(parts[:-1]) in src_packages:
                    continue  # a function or property import (Compose's are capitalised); the compile passes judge it
                new.add(f)
                break
            else:
                words = None
                for p, ns in bad_names.items():
                    if p != pkg and not re.search(r'^\s*import\s+' + re.escape(p) + r'\.', text, re.M):
                        continue
                    words = words or set(re.findall(r'\b[A-Z]\w*', text))
                    if words & ns:
                        new.add(f)
                        break
        if not new:
            return bad
        bad |= new


def lib_index(cp):
    classes, packages = set(), set()
    for jar in cp:
        if os.path.isdir(jar):
            for d, _, fs in os.walk(jar):
                for x in fs:
                    if x.endswith('.class'):
                        n = os.path.relpath(os.path.join(d, x), jar)[:-6].replace('/', '.')
                        classes.add(n.replace('$', '.'))
                        packages.add(n.rsplit('.', 1)[0])
            continue
        if not jar.endswith('.jar') or not os.path.exists(jar):
            continue
        with zipfile.ZipFile(jar) as z:
            for n in z.namelist():
                if n.endswith('.class'):
                    n = n[:-6].replace('/', '.')
                    classes.add(n.replace('$', '.'))
                    packages.add(n.rsplit('.', 1)[0])
    return classes, packages


ERR = re.compile(r'^\[ERROR\] (?:file://)?(/\S+?\.(?:kt|java))[:\[]')


def compile_errors(extra=()):
    """Compiles the app module with the current list, from no classes (so none of an earlier pass is seen); returns
    ({file: error count}, log)."""
    shutil.rmtree(os.path.join(ROOT, 'app/target/classes'), ignore_errors=True)
    r = sh(['mvn', '-B', '-o', '-pl', 'app', 'compile', '-Dkotlin.compiler.incremental=false', *extra])
    errs = {}
    for line in dict.fromkeys(r.stdout.splitlines()):  # Maven prints each compiler error twice
        m = ERR.match(line)
        if m and '/src-included/' in m.group(1):
            f = m.group(1).split('/src-included/', 1)[1]
            errs[f] = errs.get(f, 0) + 1
    return r.returncode, errs, r.stdout


def update():
    files = [f for f in sources() if f not in kept_out()]
    cp = classpath()
    classes, packages = lib_index(cp)
    out = analyse(files, classes, packages)
    print(f'import analysis: {len(out)} of {len(files)} files out', flush=True)
    while True:
        write_list(out | kept_out())
        rc, errs, log = compile_errors()
        if rc == 0:
            break
        if not errs:
            print(log[-3000:])
            sys.exit('the build fails for another reason than a source file')
        out |= set(errs)
        print(f'compile: {len(errs)} more files out ({len(out)} in all)', flush=True)
    write_list(out | kept_out())
    count()


def count():
    first = first_commit_files()
    left = read_list()
    n = sum(1 for f in first if f not in left and os.path.exists(os.path.join(SRC, f)))
    print(f'first-commit classes compiled: {n} of {len(first)}')


def part_of(paths):
    r = subprocess.run([os.path.join(ROOT, '..', 'shared', 'part-of')], input='\n'.join('src/main/java/' + p for p in paths), capture_output=True, text=True, cwd=ROOT)
    return dict((line.split('\t')[1][len('src/main/java/'):], line.split('\t')[0]) for line in r.stdout.splitlines() if '\t' in line)


def check():
    """Every source file is compiled, list ignored: Kotlin errors from a compile of the whole tree, Java errors from
    javac over every Java file against the classes that the normal build made."""
    os.makedirs(OUT, exist_ok=True)
    saved = open(LIST).read() if os.path.exists(LIST) else ''
    try:
        write_list(kept_out())
        rc, errs, log = compile_errors()
        lines = [l for l in dict.fromkeys(log.splitlines()) if ERR.match(l)]
    finally:
        open(LIST, 'w').write(saved)
    kt = {f: n for f, n in errs.items() if f.endswith('.kt')}
    # javac: every Java file, against the library class path and the classes of the last normal build, or of the
    # whole tree's Kotlin when that compiled
    own = os.path.join(ROOT, 'app/target/classes')
    cp = classpath() + [own if not kt else os.environ.get('LEFTOUT_CLASSES', own)]
    javas = [os.path.join(SRC, f) for f in sources() if f.endswith('.java') and f not in kept_out()]
    gen = os.path.join(ROOT, 'app/target/aapt/gen')
    for d, _, fs in os.walk(gen):
        javas += [os.path.join(d, f) for f in fs if f.endswith('.java')]
    argfile = os.path.join(OUT, 'javac-args.txt')
    open(argfile, 'w').write('\n'.join(javas))
    tmp = os.path.join(OUT, 'whole-tree-classes')
    r = sh(['javac', '-proc:none', '-nowarn', '-Xmaxerrs', '1000000', '-encoding', 'UTF-8', '--release', '17', '-d', tmp,
            '-cp', ':'.join(cp), '@' + argfile])
    jerrs = {}
    for line in r.stderr.splitlines():
        m = re.match(r'^(/\S+?\.java):\d+: error:', line)
        if m and m.group(1).startswith(SRC):
            f = os.path.relpath(m.group(1), SRC)
            jerrs[f] = jerrs.get(f, 0) + 1
            lines.append(line)
    with open(os.path.join(OUT, 'whole-tree-errors.txt'), 'w') as f:
        f.write('\n'.join(l.replace(INCLUDED + '/', 'src/main/java/').replace(SRC + '/', 'src/main/java/') for l in lines) + '\n')
        f.write(r.stderr)
    allerrs = {**kt, **jerrs}
    parts = part_of(sources())
    per = {}
    for f, n in allerrs.items():
        p = parts.get(f, '?')
        per[p] = per.get(p, 0) + n
    for p in sorted(set(parts.values())):
        print(f'{p}: {per.get(p, 0)} errors')
    print(f'total: {sum(allerrs.values())} errors in {len(allerrs)} files (full list: build/out/whole-tree-errors.txt)')


if __name__ == '__main__':
    {'update': update, 'check': check, 'count': count}[sys.argv[1] if len(sys.argv) > 1 else 'count']()
